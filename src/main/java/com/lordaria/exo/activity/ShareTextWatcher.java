/*
 * Keeps ShareActivity's share button in step with the text length. On every change it refreshes
 * the word-count tip, then asks CommonUtils.remainingLength how much of a 140 limit is left. A
 * negative value disables the button with the green_1 background; anything else enables it with
 * the normal green background.
 */
package com.lordaria.exo.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordaria.client.share.CommonUtils;

class ShareTextWatcher implements TextWatcher {

    final ShareActivity activity;

    ShareTextWatcher(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        activity.updateWordCountTip();
        // The whole field is re-read rather than using s, so the check always reflects
        // contentEdit's current text.
        int remainingLength = CommonUtils.remainingLength(activity.contentEdit.getText()
                .toString(), 140);
        // Zero remaining still counts as allowed, so text exactly at the limit can be shared.
        if (remainingLength < 0) {
            activity.shareButton.setEnabled(false);
            activity.shareButton
                    .setBackgroundResource(R.drawable.lordaria_button_green_1);
        } else {
            activity.shareButton.setEnabled(true);
            activity.shareButton.setBackgroundResource(
                    R.drawable.lordaria_button_green);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
