/*
 * Handles the city picker dialog on the first member step. A selection copies the picked province
 * and city indices into the activity and shows both names in cityText. A cancel clears the pending
 * city request.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.views.CityPickerDialog.CityPickerListener;

/**
 * SUPPRESS CHECKSTYLE
 */
class CityPickerCallback implements CityPickerListener {

    final OpenMemberStepOneActivity activity;

    CityPickerCallback(OpenMemberStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected() {
        activity.cityPicker.dismiss();
        activity.provinceIndex = activity.cityPicker.getSelectedProvince();
        activity.cityIndex = activity.cityPicker.getSelectedCity();
        // cities is indexed by province and then by city. For example, province 2 and city 0 shows
        // province 2's name, then the first entry of cities.get(2).
        activity.cityText.setText(activity.provinces.get(activity.provinceIndex).getCityname() + " "
                + activity.cities.get(activity.provinceIndex).get(activity.cityIndex).getCityname());
    }

    @Override
    public void onCancel() {
        activity.cityRequested = false;
        activity.cityPicker.dismiss();
    }
}
