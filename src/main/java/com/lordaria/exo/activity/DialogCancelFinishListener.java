/*
 * Finishes the owning MyDialogActivity when its dialog is cancelled, for example by the back key.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class DialogCancelFinishListener implements DialogInterface.OnCancelListener {
		
		final MyDialogActivity activity;
		
		DialogCancelFinishListener(MyDialogActivity activity){
			this.activity = activity;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			activity.finish();
		}
	}
