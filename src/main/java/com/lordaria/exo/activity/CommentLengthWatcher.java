/*
 * Caps the detail activity's comment box at 140 characters as measured by
 * CommonUtils.isWithinLength. After an edit that goes over, it removes text from just before the
 * caret to the selection end, puts the text back into the box, restores the caret and shows a
 * toast.
 */
package com.lordaria.exo.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.LogUtil;

class CommentLengthWatcher implements TextWatcher {
    final MyTopicDetailActivity activity;
    /**
     * Selection bounds are read at the start of each afterTextChanged, and nested callbacks
     * overwrite them.
     */
    private int startSelection;
    private int endSelection;

    CommentLengthWatcher(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.debug("输入框修改后", s);
        startSelection = activity.commentEdit.getSelectionStart();
        endSelection = activity.commentEdit.getSelectionEnd();
        if (!CommonUtils.isWithinLength(s + "", 140)) {
            // Typing one character at caret 141 gives start = end = 141, so delete(140, 141) drops
            // just that character.
            s.delete(startSelection - 1, endSelection);
            // setText 会再次触发本回调并改写选区字段，先保存
            int selection = endSelection;
            activity.commentEdit.setText(s);
            // The callback that delete() fired has already set endSelection to the caret after the
            // deletion, so the saved end lies within the shortened text.
            activity.commentEdit.setSelection(selection);
            Toast.makeText(activity, "字数超过140", Toast.LENGTH_SHORT).show();
        }
    }
}
