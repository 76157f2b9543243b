/*
 * DataCallback that ignores both success and failure, for requests whose results are read later
 * from the request object.
 */
package dji.sdk.Battery;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;

class NoOpCallback implements DataCallback {
    NoOpCallback() {
    }

    @Override
    public void onSuccess(Object model) {
    }

    @Override
    public void onFailure(DataError ex) {
    }
}
