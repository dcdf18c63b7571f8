/*
 * Sends the suggestion text, taken from the first execute argument, through a new DataManager,
 * then reacts on the UI thread. Success toasts, finishes the SettingSuggest screen via
 * ActivityStack and applies the tran_pre animations. Failure passes the details of a status other
 * than 4 to handleResult and toasts a send failure.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.api.DataManager;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.ToastUtil;

class SubmitSuggestTask extends NetworkAsyncTask {
    final SettingSuggest suggest;

    SubmitSuggestTask(SettingSuggest suggest) {
        this.suggest = suggest;
    }


    @Override
    protected void onPostExecute(Object result) {
        onSubmitResult((Boolean) result);
    }


    @Override
    protected Object doInBackground(Object... params) {
        return submit((String[]) params);
    }

    protected Boolean submit(String... args) {
        // The fresh DataManager is stored on suggest.dataService so onSubmitResult can read its
        // status fields afterwards. args[0] requires at least one argument.
        suggest.dataService = new DataManager(suggest.getApplicationContext());
        return suggest.dataService.sendSuggest(args[0]);
    }

    protected void onSubmitResult(Boolean result) {
        if (result) {
            ToastUtil.show(suggest.getApplicationContext(), "发送成功");

            ActivityStack.getInstance().finishActivity(suggest);

            // The transition is set right after finishing, so these animations are used for the
            // screen leaving.
            suggest.overridePendingTransition(R.anim.tran_pre_in,
                    R.anim.tran_pre_out);
        } else {
            if (suggest.dataService.status != 4)
                suggest.handleResult(suggest, suggest.dataService.status,
                        suggest.dataService.statusCode, suggest.dataService.errorMessage,
                        suggest.dataService.errorDetail);
            ToastUtil.show(suggest.getApplicationContext(), "发送失败");
        }
    }
}
