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
    protected void onPostExecute(final Object fai) {
        this.deliverResult((String) fai);
    }
    
    protected void deliverResult(final String fai) {
        super.onPostExecute(fai);
    }
    
    protected String uploadLocation(final String... loc) {
        String fai = "";
        fai = "" + this.service.locationUploader.upload(String.valueOf(loc[0]), String.valueOf(loc[1]));
        return fai;
    }
}
