// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.callback;

import dji.midware.data.config.P3.Ccode;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.config.P3.DataErrorCode;

/**
 * Answer of a command sent to the simulated aircraft. The SDK layer names the failure code three
 * ways (DataError, Ccode, DataErrorCode; same constants): a callback overrides one onFailure and
 * the defaults hand a failure on, by constant name, until it reaches the overridden one.
 */
public interface DataCallback {
    void onSuccess(Object model);

    default void onFailure(Ccode ccode) {
        onFailure(DataError.valueOf(ccode.name()));
    }

    default void onFailure(DataError error) {
        onFailure(DataErrorCode.valueOf(error.name()));
    }

    default void onFailure(DataErrorCode code) {
        onFailure(Ccode.valueOf(code.name()));
    }
}
