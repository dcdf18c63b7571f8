package com.lordaria.exo.activity;

import android.content.DialogInterface;

/**
 * Dismisses first so the dialog does not outlive the finishing activity.
 */
class DialogDismissCloseListener implements DialogInterface.OnClickListener {
		
		final MyDialogActivity activity;
		
		DialogDismissCloseListener(MyDialogActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int arg1) {
			dialog.dismiss();
			activity.finish();
		}
	}
