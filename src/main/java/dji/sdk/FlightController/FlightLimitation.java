/*
 * Reads and writes the maximum flight height and the maximum flight radius as named flight
 * controller parameters. Both setters go through setParam, which sends a set request holding one
 * name and one value. Each getter sends a get request for its single name and, on success, reads
 * the value from ParamManager under that same name. Every result and error reaches the caller
 * through CallbackDispatcher rather than being called directly.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.manager.P3.ParamManager;
import dji.midware.data.model.P3.DataFlycGetParams;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIFlightControllerError;

/**
 * Flight limits kept as flight controller parameters: written with DataFlycSetParams, read with
 * DataFlycGetParams and then taken from ParamManager.
 */
public class FlightLimitation extends DJIFlightLimitation {
    /**
     * The setter, the get request and the ParamManager lookup all use this one name, so all three
     * must match or the getter reads a different entry.
     */
    static final String MAX_HEIGHT = "g_config.flying_limit.max_height_0";
    static final String MAX_RADIUS = "g_config.flying_limit.max_radius_0";

    @Override
    public void setMaxFlightHeight(float height, DJIBaseComponent.DJICompletionCallback callback) {
        setParam(MAX_HEIGHT, height, callback);
    }

    @Override
    public void getMaxFlightHeight(final DJIBaseComponent.DJICompletionCallbackWith<Float> callback) {
        // The request only asks for the parameter, and onSuccess ignores its model argument: the
        // value itself is read from ParamManager afterwards.
        new DataFlycGetParams().setInfos(new String[]{MAX_HEIGHT}).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // floatValue converts the stored Number whatever its type, so a limit stored as
                // the integer 120 comes back as 120.0f.
                CallbackDispatcher.postCompletionWithResult(callback, ParamManager.read(MAX_HEIGHT).value.floatValue());
            }

            @Override
            public void onFailure(DataError error) {
                // Midware errors are mapped to flight controller SDK errors before they reach the
                // caller.
                CallbackDispatcher.postCompletionWithError(callback, DJIFlightControllerError.getDJIError(error));
            }
        });
    }

    @Override
    public void setMaxFlightRadius(float radius, DJIBaseComponent.DJICompletionCallback callback) {
        setParam(MAX_RADIUS, radius, callback);
    }

    @Override
    public void getMaxFlightRadius(final DJIBaseComponent.DJICompletionCallbackWith<Float> callback) {
        new DataFlycGetParams().setInfos(new String[]{MAX_RADIUS}).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                CallbackDispatcher.postCompletionWithResult(callback, ParamManager.read(MAX_RADIUS).value.floatValue());
            }

            @Override
            public void onFailure(DataError error) {
                CallbackDispatcher.postCompletionWithError(callback, DJIFlightControllerError.getDJIError(error));
            }
        });
    }

    /**
     * The float arrives boxed as a Number. Names and values go in parallel one-element arrays, so
     * index 0 of each must describe the same parameter.
     */
    private void setParam(String name, Number value, final DJIBaseComponent.DJICompletionCallback callback) {
        DataFlycSetParams setParams = new DataFlycSetParams();
        setParams.setNames(new String[]{name});
        setParams.setValues(new Number[]{value});
        setParams.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // A null error is how success is reported to a completion callback.
                CallbackDispatcher.postCompletionError(callback, null);
            }

            @Override
            public void onFailure(DataError error) {
                CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.getDJIError(error));
            }
        });
    }
}
