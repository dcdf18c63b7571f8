/*
 * Dialog click listener that revokes one social account binding, chosen by the activity's
 * selectedItem at click time rather than by the button index which. Values 0 to 3 go to
 * deauthorizeSina, deauthorizeTencent, deauthorizeDouban and deauthorizeRenren, each given the
 * row's TextView to update; any other value does nothing.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;
import android.widget.TextView;

class DeauthorizeConfirmListener implements android.content.DialogInterface.OnClickListener {
    final SettingItemActivity activity;
    final TextView textView;

    DeauthorizeConfirmListener(SettingItemActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (activity.selectedItem) {
            case 0:
                activity.deauthorizeSina(textView);
                break;
            case 1:
                activity.deauthorizeTencent(textView);
                break;
            case 2:
                activity.deauthorizeDouban(textView);
                break;
            case 3:
                activity.deauthorizeRenren(textView);
                break;
        }
    }
}
