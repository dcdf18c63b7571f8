/*
 * Loads province and city data through cityStore in the background while a progress view is shown.
 * On success it copies the lists into the activity, resets both indices to 0, feeds the picker,
 * and opens it if a city was still requested. Only after that does it start the member info load.
 * On failure it reports the store error and may add an offline toast.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.exo.R;

/**
 * SUPPRESS CHECKSTYLE
 */
class LoadCityDataTask extends AsyncTask<String, Void, Boolean> {
    final OpenMemberStepOneActivity activity;

    LoadCityDataTask(OpenMemberStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // This is sent from the background thread. 100005 is the code StepOneProgressHandler turns
        // into a visible progressLayout, and the 100006 sent on completion hides it.
        activity.handler.sendEmptyMessage(100005);
        return activity.cityStore.loadCityData();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onCityDataLoaded(result);
    }

    protected void onCityDataLoaded(Boolean result) {
        super.onPostExecute(result);
        activity.handler.sendEmptyMessage(100006);
        if (result) {
            activity.provinces = activity.cityStore.getProvinces();
            activity.cities = activity.cityStore.getCities();
            activity.provinceIndex = 0;
            activity.cityIndex = 0;
            activity.cityText.setText(activity.provinces.get(activity.cityPicker.getSelectedProvince()).getCityname()
                    + " " + activity.cities.get(activity.cityPicker.getSelectedProvince())
                            .get(activity.cityPicker.getSelectedCity()).getCityname());
            if (activity.provinces != null) {
                activity.cityPicker.refresh();
            }

            activity.cityPicker.setData(activity.cityStore.getProvinceData(), activity.cityStore.getCityData(),
                    activity.cityStore.getCityData());

            // The picker opens only while cityRequested is still true, and
            // CityPickerCallback.onCancel sets it back to false. The keyboard over emailEdit is
            // hidden so it does not stay above the dialog.
            if (activity.cityRequested && activity.provinces != null) {
                if (!activity.cityPicker.isShowing()) {
                    activity.cityPicker.show();
                    if (activity.getWindow().peekDecorView() != null) {
                        InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(activity.emailEdit.getWindowToken(), 0);
                    }
                }
            }

            // Member info is requested only after the city lists are in place. SubmitStepOneTask
            // later reads these lists through provinceIndex and cityIndex.
            activity.loadMemberInfo();

        } else {
            if (activity.cityStore.status != 4) {
                activity.handleResult(activity, activity.cityStore.status, activity.cityStore.statusCode,
                        activity.cityStore.errorMessage, activity.cityStore.errorDetail);
            }
            // The offline toast may follow the handleResult call.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity.getApplicationContext(),
                        R.string.net_no_cool);
            }
        }

    }
}
