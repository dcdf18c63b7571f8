/*
 * Changes the home activity's background image according to the message code. Codes 1 to 9 each
 * read one image field of the actor bean, add it to a fixed base URL and pass it to
 * loadBackground, then return. Any other code sets the lordaria_home_page drawable instead. While
 * actorMain is still null every message is ignored, so messages that arrive before the actor data
 * has loaded change nothing.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;

class HomeImageHandler extends Handler
{
    HomeImageHandler(ActorHomeActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // Every branch below reads from actorMain, so nothing runs until the load task has stored
        // it.
        if (this.activity.actorMain != null)
        {
            switch (msg.what)
            {
                // Example: what = 3 loads the base URL followed by getTupian().
                case 1:
                    String wenben = this.activity.actorMain.getWenben().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + wenben);
                    return;
                case 2:
                    String shyin = this.activity.actorMain.getShyin().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + shyin);
                    return;
                case 3:
                    String tupian = this.activity.actorMain.getTupian().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + tupian);
                    return;
                case 4:
                    String shipin = this.activity.actorMain.getShipin().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + shipin);
                    return;
                case 5:
                    String yinyue = this.activity.actorMain.getYinyue().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + yinyue);
                    return;
                case 6:
                    String huati = this.activity.actorMain.getHuati().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + huati);
                    return;
                case 7:
                    String xcheng = this.activity.actorMain.getXcheng().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + xcheng);
                    return;
                case 8:
                    String fensi = this.activity.actorMain.getFensi().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + fensi);
                    return;
                case 9:
                    String jianli = this.activity.actorMain.getJianli().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + jianli);
                    return;

            }
            // Reached only for codes outside 1 to 9, for example 0 or 10, and sets a local
            // drawable without a network load.
            this.activity.backgroundView.setBackgroundResource(R.drawable.lordaria_home_page);
        }
    }
    final ActorHomeActivity activity;
}
