package com.lordaria.exo.activity;

import android.content.DialogInterface;

/**
 * Cancelling the dialog finishes the activity.
 */
class DialogCancelExitListener implements DialogInterface.OnCancelListener {
		
		final MyDialogActivity activity;
		
		DialogCancelExitListener(MyDialogActivity activity){
			this.activity = activity;
		};
		
		@Override
		public void onCancel(DialogInterface dialog) {
			activity.finish();
		}
	}
