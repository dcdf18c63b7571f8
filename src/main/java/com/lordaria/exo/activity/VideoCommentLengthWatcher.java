/*
 * Keeps the comment input within 140 as judged by CommonUtils.isWithinLength. After each edit it
 * reads the input's selection. When the text is over the limit, it deletes back to one place
 * before the selection start, writes the text back, restores the caret and shows a toast. The
 * other two watcher callbacks do nothing.
 */
package com.lordaria.exo.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.LogUtil;

/**
 * 输入字数监控；
 */
class VideoCommentLengthWatcher implements TextWatcher {
    private int selectionStart;
    private int selectionEnd;
    final VideoDetailActivity activity;

    VideoCommentLengthWatcher(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        LogUtil.debug("输入框修改后", editable);
        selectionStart = activity.commentInput.getSelectionStart();
        selectionEnd = activity.commentInput.getSelectionEnd();

        // With no selection, start equals end, so only the character just before the caret is
        // removed. With a selection, the selected text is removed as well.
        if (!CommonUtils.isWithinLength("" + editable, 140)) {
            editable.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            activity.commentInput.setText(editable);
            // The callback that delete() fired has already set selectionEnd to the caret after the
            // deletion, so the saved end lies within the shortened text.
            activity.commentInput.setSelection(tempSelection);

            Toast.makeText(activity, "字数超过140", Toast.LENGTH_SHORT).show();
        }
    }
}
