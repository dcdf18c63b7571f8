/*
 * On tap, disables shareButton and gives it the lordaria_button_green_1 background, then passes
 * contentEdit's text to shareByType. Further taps are ignored until something re-enables the
 * button.
 */
package com.lordaria.exo.activity;

import android.view.View;

class ShareButtonClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareButtonClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareButton.setEnabled(false);
        activity.shareButton
                .setBackgroundResource(R.drawable.lordaria_button_green_1);
        String content = activity.contentEdit.getText().toString();
        activity.shareByType(content);
    }
}
