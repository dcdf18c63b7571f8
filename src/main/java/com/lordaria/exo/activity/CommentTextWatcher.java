package com.lordaria.exo.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.LogUtil;

class CommentTextWatcher implements TextWatcher
{

    /**
     * Cursor range captured before trimming so the last typed character can be removed.
     */
    private int selectionEnd;
    private int selectionStart;
    final LiaobaDetailActivity activity;

    CommentTextWatcher(LiaobaDetailActivity liaobadetailactivity)
    {
        super();
        activity = liaobadetailactivity;
    }

    public void afterTextChanged(Editable editable)
    {
        LogUtil.debug("\u8F93\u5165\u6846\u4FEE\u6539\u540E", editable);
        selectionStart = activity.commentInput.getSelectionStart();
        selectionEnd = activity.commentInput.getSelectionEnd();
        // Text over 140 by CommonUtils' measure drops the character just before the cursor.
        if(!CommonUtils.isWithinLength((new StringBuilder()).append(editable).toString(), 140))
        {
            editable.delete(selectionStart - 1, selectionEnd);
            // the nested callback from delete() has already updated selectionEnd
            int i = selectionEnd;
            // Resetting the text moves the cursor, so the saved position is restored right after.
            activity.commentInput.setText(editable);
            activity.commentInput.setSelection(i);
            Toast.makeText(activity, "\u5B57\u6570\u8D85\u8FC7140", 0).show();
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
