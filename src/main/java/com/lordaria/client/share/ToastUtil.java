/*
 * Short-lived UI feedback helpers. The loading dialog lives in one static field: showLoading
 * dismisses any earlier dialog before creating a new one, and dismissLoading clears the field, so
 * at most one is referenced at a time. The alert dialogs are not tracked, and their single button
 * closes them.
 */
package com.lordaria.client.share;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具：Toast、加载对话框和提示对话框。加载对话框同一时间只有一个。
 */
public class ToastUtil {

	/**
	 * The dialog keeps the Context it was built with until dismissLoading clears this field.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * 显示文字提示
	 */
	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示资源文字提示
	 */
	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示加载对话框，先关闭上一个
	 */
	public static void showLoading(Context context, String message) {
		dismissLoading();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/**
	 * 关闭加载对话框
	 */
	public static void dismissLoading() {
		// The isShowing check makes a call with nothing shown, or with a dialog already closed,
		// harmless; the field is cleared in every case.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * 显示服务器返回的提示（标题和内容）
	 */
	public static void showErrorDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * 显示只有内容的提示对话框
	 */
	public static void showDialogMessage(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("确定", null).show();
	}
}
