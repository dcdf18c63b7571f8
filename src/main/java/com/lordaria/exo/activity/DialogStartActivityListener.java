/*
 * Starts the activity class given at construction, through CommonUtils, when the dialog button is
 * pressed; the dialog is not dismissed and MyDialogActivity is not finished here.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

import com.lordaria.client.share.CommonUtils;

class DialogStartActivityListener implements DialogInterface.OnClickListener {
		
		final MyDialogActivity activity;
		final Class targetClass;
		
		DialogStartActivityListener(MyDialogActivity activity, Class targetClass){
			this.activity = activity;
			this.targetClass = targetClass;
		}
	
		@Override
		public void onClick(DialogInterface dialog, int which) {
			CommonUtils.startActivity(activity, targetClass);
		}
	}
