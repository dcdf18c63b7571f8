/*
 * After each edit, updates SettingSuggest's warnText to show how many characters remain or how far
 * the text exceeds suggest.maxLength. The other two watcher callbacks do nothing.
 */
package com.lordaria.exo.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class SuggestTextWatcher implements TextWatcher {
    final SettingSuggest suggest;

    SuggestTextWatcher(SettingSuggest suggest) {
        this.suggest = suggest;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int cur = suggest.suggestEdit.length();
        // Empty text shows a fixed 240-character hint whatever maxLength is. With maxLength 240,
        // 200 characters shows 40 remaining in black, and 250 shows 10 over in red.
        if (cur == 0) {
            suggest.warnText.setText("最多可输入240个字");
            suggest.warnText.setTextColor(Color.BLACK);
        } else if (cur <= suggest.maxLength) {

            int num = suggest.maxLength - suggest.suggestEdit.length();
            suggest.warnText.setTextColor(Color.BLACK);
            suggest.warnText.setText("您还可以输入" + num + "个字");
        } else {
            int num = suggest.suggestEdit.length() - suggest.maxLength;
            suggest.warnText.setTextColor(Color.RED);
            suggest.warnText.setText("已经超过" + num + "个字");
        }
    }
}
