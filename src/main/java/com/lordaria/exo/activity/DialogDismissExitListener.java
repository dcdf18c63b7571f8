package com.lordaria.exo.activity;

import android.content.DialogInterface;

/**
 * Any button dismisses the dialog and finishes the activity.
 */
class DialogDismissExitListener implements DialogInterface.OnClickListener {

	final MyDialogActivity activity;
	
	DialogDismissExitListener(MyDialogActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
		activity.finish();
	}
}
