/*
 * Attached as a TextWatcher, it enforces the limit only in afterTextChanged by trimming the
 * Editable in place; the other two callbacks do nothing.
 */
package com.lordaria.client.share;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入框的字数（按CommonUtils.isWithinLength计算，英文字符算半个字）：超出时删掉光标前刚输入的字
 */
public class TextLengthWatcher implements TextWatcher {
	private final EditText editText;
	private final int maxLength;

	public TextLengthWatcher(EditText editText, int maxLength) {
		this.editText = editText;
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!CommonUtils.isWithinLength(s.toString(), maxLength)) {
			int end = editText.getSelectionEnd();
			// A cursor at 0, or no cursor (-1), would give an invalid range, so the last character
			// is removed instead.
			if (end <= 0) {
				end = s.length();
			}
			// 删除会再次调用本方法，直到字数不超出
			s.delete(end - 1, end);
		}
	}
}
