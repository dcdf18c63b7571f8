/*
 * Runs on the Timer's thread at each tick and broadcasts the service's shared intent, setting the
 * send action again each time.
 */
package com.lordaria.client.service;

import com.lordaria.exo.activity.ActorSendSixinActivity;

import java.util.TimerTask;

class SixinTimerTask extends TimerTask {
    final SixinService service;
    
    SixinTimerTask(final SixinService service) {
        super();
        this.service = service;
    }
    
    @Override
    public void run() {
        this.service.broadcastIntent.setAction(ActorSendSixinActivity.ACTION_SEND_SIXIN);
        this.service.sendBroadcast(this.service.broadcastIntent);
    }
}
