/*
 * Sends one latitude/longitude pair through the service's uploader on an AsyncTask worker thread.
 * execute must get a String array of at least two elements, latitude first. The uploader's return
 * value becomes text, so null turns into "null", and it is only passed on to the base
 * onPostExecute.
 */
package com.lordaria.client.service;

import android.os.AsyncTask;

class LocationUploadTask extends AsyncTask {
    final UpdateLocationService service;
    
    LocationUploadTask(final UpdateLocationService service) {
        super();
        this.service = service;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    @Override
    protected Object doInBackground(final Object[] params) {
        return this.uploadLocation((String[]) params);
    }
    
    @Override
    protected void onPostExecute(final Object result) {
        this.deliverResult((String) result);
    }
    
    protected void deliverResult(final String result) {
        super.onPostExecute(result);
    }
    
    protected String uploadLocation(final String... location) {
        return "" + this.service.locationUploader.upload(String.valueOf(location[0]), String.valueOf(location[1]));
    }
}
