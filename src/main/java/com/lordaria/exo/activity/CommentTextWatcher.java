/*
 * Caps the comment input at 140 characters, as measured by CommonUtils.isWithinLength. After each
 * change it records the cursor range. When the text is over the limit, it deletes from one place
 * before the selection start up to the selection end, writes the text back, restores the cursor
 * and shows a toast.
 */
package com.lordaria.exo.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.LogUtil;

class CommentTextWatcher implements TextWatcher
{

    private int selectionEnd;
    private int selectionStart;
    final LiaobaDetailActivity activity;

    CommentTextWatcher(LiaobaDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable)
    {
        LogUtil.debug("\u8F93\u5165\u6846\u4FEE\u6539\u540E", editable);
        selectionStart = activity.commentInput.getSelectionStart();
        selectionEnd = activity.commentInput.getSelectionEnd();
        if(!CommonUtils.isWithinLength(editable + "", 140))
        {
            // Example: typing a 141st character with the cursor at 141 deletes the range 140 to
            // 141, removing just that character.
            editable.delete(selectionStart - 1, selectionEnd);
            // the nested callback from delete() has already updated selectionEnd
            int selection = selectionEnd;
            activity.commentInput.setText(editable);
            activity.commentInput.setSelection(selection);
            Toast.makeText(activity, "\u5B57\u6570\u8D85\u8FC7140", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by TextWatcher.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
