/*
 * Keeps the comment input within 140 as measured by CommonUtils.isWithinLength: after an edit that
 * goes over, it deletes text before the cursor, puts the text back with the cursor set, and shows
 * a toast.
 */
package com.lordaria.exo.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.LogUtil;

class StarAudioCommentLengthWatcher implements TextWatcher {
  final StarAudioDetailActivity activity;
  private int selectionStart;
  private int selectionEnd;

  StarAudioCommentLengthWatcher(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  public void afterTextChanged(Editable s) {
    LogUtil.debug("输入框修改后", s);
    selectionStart = activity.commentEdit.getSelectionStart();
    selectionEnd = activity.commentEdit.getSelectionEnd();
    if (!CommonUtils.isWithinLength(s + "", 140)) {
      // Removes from one before the selection start to the selection end; with a plain cursor at
      // 141 that is the single character just typed.
      s.delete(selectionStart - 1, selectionEnd);
      int tempSelection = selectionEnd;
      activity.commentEdit.setText(s);
      activity.commentEdit.setSelection(tempSelection);
      Toast.makeText(activity, "字数超过140", Toast.LENGTH_SHORT)
          .show();
    }
  }
}
