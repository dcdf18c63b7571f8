/*
 * Dismisses the dialog and then finishes the owning MyDialogActivity when a dialog button bound to
 * this listener is pressed.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class DialogDismissFinishListener implements DialogInterface.OnClickListener {
		
		final MyDialogActivity activity;
		DialogDismissFinishListener(MyDialogActivity activity){
			this.activity = activity;
		}
	
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.finish();
		}
	}
