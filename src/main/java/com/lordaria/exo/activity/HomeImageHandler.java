package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Swaps the home background to the image for a section. The message's what value, 1 to 9, selects
 * the section.
 */
class HomeImageHandler extends Handler
{
    HomeImageHandler(ActorHomeActivity paramActorHomeActivity)
    {
        this.activity = paramActorHomeActivity;
    }

    public void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
        // Messages are ignored until actorMain has loaded.
        if (this.activity.actorMain != null)
        {
            switch (paramMessage.what)
            {
                case 1:
                    String str9 = this.activity.actorMain.getWenben().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + str9);
                    return;
                case 2:
                    String str8 = this.activity.actorMain.getShyin().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + str8);
                    return;
                case 3:
                    String str7 = this.activity.actorMain.getTupian().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + str7);
                    return;
                case 4:
                    String str6 = this.activity.actorMain.getShipin().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + str6);
                    return;
                case 5:
                    String str5 = this.activity.actorMain.getYinyue().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + str5);
                    return;
                case 6:
                    String str4 = this.activity.actorMain.getHuati().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + str4);
                    return;
                case 7:
                    String str3 = this.activity.actorMain.getXcheng().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + str3);
                    return;
                case 8:
                    String str2 = this.activity.actorMain.getFensi().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + str2);
                    return;
                case 9:
                    String str1 = this.activity.actorMain.getJianli().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + str1);
                    return;

            }
            // Reached only for unmatched what values, which fall back to the default drawable.
            this.activity.backgroundView.setBackgroundResource(R.drawable.lordaria_home_page);
        }
    }
    final ActorHomeActivity activity;
}
