/*
 * Exposes RTK positioning status and control for the flight controller. Once the constructor
 * registers the instance with the default EventBus, each DataRtkPushStatus is decoded into a fresh
 * DJIRtkState and handed to the listener set through setUpdateRtkStateCallback. A separate
 * SDK-manager event refreshes the support flag from the model of the connected product.
 * setRtkEnabled sends a one-shot enable command and reports its outcome through a completion
 * callback. While no listener is set, pushes are dropped without building any state.
 */
package dji.sdk.FlightController.Rtk;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataRtkSetEnabled;
import dji.midware.data.model.P3.DataRtkPushStatus;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBaseProduct;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIFlightControllerError;
import dji.sdk.util.DJILocationCoordinate2D;
import de.greenrobot.event.EventBus;

public class DJIRtk {
    /**
     * False until the first DJISDKManager event arrives. After that it reflects the product seen
     * at the latest such event.
     */
    private boolean isRtkSupported;
    /**
     * Null until setUpdateRtkStateCallback is called, and while it is null, status pushes are
     * ignored.
     */
    UpdateRtkStateCallback updateRtkStateCallback;

    public interface UpdateRtkStateCallback {
        void onRtkStateUpdated(DJIRtkState state);
    }

    /**
     * Maps the positioning-solution codes in the status push to constants. Only the four codes
     * listed here are recognized.
     */
    public enum DJIRTKPositioningSolution {
        None(0),
        SinglePoint(16),
        Float(34),
        FixedPoint(50);
        
        private int data;

        private DJIRTKPositioningSolution(int data) {
            this.data = data;
        }

        /**
         * Compares a raw code with this constant's code; find relies on it.
         */
        public boolean _equals(int other) {
            return this.data == other;
        }

        public int value() {
            return this.data;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code equals type.
         * Any unmatched code falls back to None and never to null, so find(34) yields Float and
         * find(7) yields None.
         */
        public static DJIRTKPositioningSolution find(int type) {
            DJIRTKPositioningSolution result = None;
            for (int i = 0; i < values().length; i++) {
                if (values()[i]._equals(type)) {
                    result = values()[i];
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Status of one constellation channel: whether the channel is available, which
     * isConstellationSupported returns, and how many satellites it reports. The setters are
     * package-private, so code outside the package can only read it.
     */
    public static class DJIRTKReceiverInfo {
        private boolean isChannelAvailable;
        private int satelliteCount;

        /**
         * Leaves availability false and the satellite count at 0.
         */
        public DJIRTKReceiverInfo() {
        }

        public DJIRTKReceiverInfo(boolean isChannelAvailable, int satelliteCount) {
            this.isChannelAvailable = isChannelAvailable;
            this.satelliteCount = satelliteCount;
        }

        public int getSatelliteCount() {
            return this.satelliteCount;
        }

        void setSatelliteCount(int satelliteCount) {
            this.satelliteCount = satelliteCount;
        }

        public boolean isConstellationSupported() {
            return this.isChannelAvailable;
        }

        void setChannelAvailable(boolean isChannelAvailable) {
            this.isChannelAvailable = isChannelAvailable;
        }
    }

    /**
     * Snapshot of one status push. It holds an error, the positioning solution, and nine receiver
     * infos covering GPS, BeiDou and GLONASS for each of the main, aux and base-station receivers.
     * It also holds two positions with altitudes and heading data. The public getters rename
     * fields: main becomes MobileStationReceiver1, aux becomes MobileStationReceiver2, bs becomes
     * BaseStation, airSide becomes MobileStationAntenna1 and groundBs becomes BaseStation.
     */
    public static class DJIRtkState {
        private float airSideAltitude;
        private DJILocationCoordinate2D airSideLocation;
        private DJIRTKReceiverInfo auxBeiDouChannel;
        private DJIRTKReceiverInfo auxGlonassChannel;
        private DJIRTKReceiverInfo auxGpsChannel;
        private DJIRTKReceiverInfo bsBeiDouChannel;
        private DJIRTKReceiverInfo bsGlonassChannel;
        private DJIRTKReceiverInfo bsGpsChannel;
        private float direction;
        private DJIError error;
        private float groundBsAltitude;
        private DJILocationCoordinate2D groundBsLocation;
        private boolean isDirectionValid;
        private boolean isRtkEnabled;
        private DJIRTKReceiverInfo mainBeiDouChannel;
        private DJIRTKReceiverInfo mainGlonassChannel;
        private DJIRTKReceiverInfo mainGpsChannel;
        private DJIRTKPositioningSolution positioningState;

        public float getBaseStationAltitude() {
            return this.groundBsAltitude;
        }

        public DJILocationCoordinate2D getBaseStationLocation() {
            return this.groundBsLocation;
        }

        public DJIRTKReceiverInfo getBaseStationReceiverBeiDouInfo() {
            return this.bsBeiDouChannel;
        }

        public DJIRTKReceiverInfo getBaseStationReceiverGlonassInfo() {
            return this.bsGlonassChannel;
        }

        public DJIRTKReceiverInfo getBaseStationReceiverGpsInfo() {
            return this.bsGpsChannel;
        }

        public float getDirection() {
            return this.direction;
        }

        /**
         * Null when the push carried error code 0; see getRtkErrorFromErrorCode.
         */
        public DJIError getError() {
            return this.error;
        }

        public float getMobileStationAntenna1Altitude() {
            return this.airSideAltitude;
        }

        public DJILocationCoordinate2D getMobileStationAntenna1Location() {
            return this.airSideLocation;
        }

        public DJIRTKReceiverInfo getMobileStationReceiver1BeiDouInfo() {
            return this.mainBeiDouChannel;
        }

        public DJIRTKReceiverInfo getMobileStationReceiver1GlonassInfo() {
            return this.mainGlonassChannel;
        }

        public DJIRTKReceiverInfo getMobileStationReceiver1GpsInfo() {
            return this.mainGpsChannel;
        }

        public DJIRTKReceiverInfo getMobileStationReceiver2BeiDouInfo() {
            return this.auxBeiDouChannel;
        }

        public DJIRTKReceiverInfo getMobileStationReceiver2GlonassInfo() {
            return this.auxGlonassChannel;
        }

        public DJIRTKReceiverInfo getMobileStationReceiver2GpsInfo() {
            return this.auxGpsChannel;
        }

        /**
         * Never null when built by the push handler, because find falls back to None. It is null
         * in an object made with the no-arg constructor until setPositioningSolution runs.
         */
        public DJIRTKPositioningSolution getPositioningSolution() {
            return this.positioningState;
        }

        public boolean isDirectionValid() {
            return this.isDirectionValid;
        }

        public boolean isRtkEnabled() {
            return this.isRtkEnabled;
        }

        /**
         * The argument order here must match the call in the push handler exactly. Neighbouring
         * parameters share types, such as nine receiver infos in a row and several floats, so a
         * swapped pair would still compile.
         */
        public DJIRtkState(DJIError error, DJIRTKPositioningSolution positioningState, DJIRTKReceiverInfo mainGpsChannel, DJIRTKReceiverInfo auxGpsChannel, DJIRTKReceiverInfo bsGpsChannel, DJIRTKReceiverInfo mainBeiDouChannel, DJIRTKReceiverInfo auxBeiDouChannel, DJIRTKReceiverInfo bsBeiDouChannel, DJIRTKReceiverInfo mainGlonassChannel, DJIRTKReceiverInfo auxGlonassChannel, DJIRTKReceiverInfo bsGlonassChannel, DJILocationCoordinate2D airSideLocation, float airSideAltitude, DJILocationCoordinate2D groundBsLocation, float groundBsAltitude, float direction, boolean isDirectionValid, boolean isRtkEnabled) {
            this.error = error;
            this.positioningState = positioningState;
            this.mainGpsChannel = mainGpsChannel;
            this.auxGpsChannel = auxGpsChannel;
            this.bsGpsChannel = bsGpsChannel;
            this.mainBeiDouChannel = mainBeiDouChannel;
            this.auxBeiDouChannel = auxBeiDouChannel;
            this.bsBeiDouChannel = bsBeiDouChannel;
            this.mainGlonassChannel = mainGlonassChannel;
            this.auxGlonassChannel = auxGlonassChannel;
            this.bsGlonassChannel = bsGlonassChannel;
            this.airSideLocation = airSideLocation;
            this.airSideAltitude = airSideAltitude;
            this.groundBsLocation = groundBsLocation;
            this.groundBsAltitude = groundBsAltitude;
            this.direction = direction;
            this.isDirectionValid = isDirectionValid;
            this.isRtkEnabled = isRtkEnabled;
        }

        /**
         * Leaves reference fields null, floats 0 and flags false until the package-private setters
         * fill them.
         */
        public DJIRtkState() {
        }

        void setError(DJIError error) {
            this.error = error;
        }

        void setPositioningSolution(DJIRTKPositioningSolution positioningSolution) {
            this.positioningState = positioningSolution;
        }

        void setMainGpsChannel(DJIRTKReceiverInfo mainGPSChannel) {
            this.mainGpsChannel = mainGPSChannel;
        }

        void setAuxGpsChannel(DJIRTKReceiverInfo auxGPSChannel) {
            this.auxGpsChannel = auxGPSChannel;
        }

        void setBsGpsChannel(DJIRTKReceiverInfo bsGPSChannel) {
            this.bsGpsChannel = bsGPSChannel;
        }

        void setMainBeiDouChannel(DJIRTKReceiverInfo mainBeiDouChannel) {
            this.mainBeiDouChannel = mainBeiDouChannel;
        }

        void setAuxBeiDouChannel(DJIRTKReceiverInfo auxBeiDouChannel) {
            this.auxBeiDouChannel = auxBeiDouChannel;
        }

        void setBsBeiDouChannel(DJIRTKReceiverInfo bsBeiDouChannel) {
            this.bsBeiDouChannel = bsBeiDouChannel;
        }

        void setMainGlonassChannel(DJIRTKReceiverInfo mainGlonassChannel) {
            this.mainGlonassChannel = mainGlonassChannel;
        }

        void setAuxGlonassChannel(DJIRTKReceiverInfo auxGlonassChannel) {
            this.auxGlonassChannel = auxGlonassChannel;
        }

        void setBsGlonassChannel(DJIRTKReceiverInfo bsGlonassChannel) {
            this.bsGlonassChannel = bsGlonassChannel;
        }

        void setAirSideLocation(DJILocationCoordinate2D airSideLocation) {
            this.airSideLocation = airSideLocation;
        }

        void setAirSideAltitude(float airSideAltitude) {
            this.airSideAltitude = airSideAltitude;
        }

        void setGroundBsLocation(DJILocationCoordinate2D groundBSLocation) {
            this.groundBsLocation = groundBSLocation;
        }

        void setGroundBsAltitude(float groundBSAltitude) {
            this.groundBsAltitude = groundBSAltitude;
        }

        void setDirection(float direction) {
            this.direction = direction;
        }

        void setDirectionValid(boolean directionValid) {
            this.isDirectionValid = directionValid;
        }

        void setRtkEnabled(boolean rtkEnabled) {
            this.isRtkEnabled = rtkEnabled;
        }
    }

    /**
     * This registration routes DataRtkPushStatus and DJISDKManager events to the two
     * onEventBackgroundThread methods. EventBus calls methods of that name on a background thread
     * rather than on the poster's thread.
     */
    public DJIRtk() {
        EventBus.getDefault().register(this);
    }

    /**
     * Translates the numeric error code in the push. Code 0 means no error and yields null, codes
     * 1 to 4 map to specific RTK errors, and any other code, such as 9 or -1, yields
     * COMMON_UNKNOWN.
     */
    private DJIError getRtkErrorFromErrorCode(int errorCode) {
        switch (errorCode) {
            case 0:
                return null;
            case 1:
                return DJIFlightControllerError.RTK_START_ERROR;
            case 2:
                return DJIFlightControllerError.RTK_CONNECTION_BROKEN;
            case 3:
                return DJIFlightControllerError.RTK_BS_ANTENNA_ERROR;
            case 4:
                return DJIFlightControllerError.RTK_BS_COORDINATE_RESETED;
            default:
                return DJIError.COMMON_UNKNOWN;
        }
    }

    /**
     * Reflects only the most recent DJISDKManager event and stays false before one arrives.
     */
    public boolean getIsRtkSupported() {
        return this.isRtkSupported;
    }

    // Each receiver value carries channel availability in bit 0 and the satellite count in the remaining bits.
    public void onEventBackgroundThread(DataRtkPushStatus event) {
        // The listener is read once into a local. The null check and the posted Runnable then use
        // the same reference, even if setUpdateRtkStateCallback swaps the field in the meantime.
        final UpdateRtkStateCallback callback = this.updateRtkStateCallback;
        if (callback != null) {
            // Example: a main GPS value of 25 gives (25 & 1) == 1, so the channel is available,
            // and 25 >>> 1 gives 12 satellites. A value of 24 gives an unavailable channel, also
            // with 12 satellites. Every push allocates a new state and new receiver infos, so no
            // later push changes an object a listener already holds.
            final DJIRtkState state = new DJIRtkState(getRtkErrorFromErrorCode(event.getErrorCode()), DJIRTKPositioningSolution.find(event.getPositioningSolution()), new DJIRTKReceiverInfo((event.getMainGpsInfo() & 1) == 1, event.getMainGpsInfo() >>> 1), new DJIRTKReceiverInfo((event.getAuxGpsInfo() & 1) == 1, event.getAuxGpsInfo() >>> 1), new DJIRTKReceiverInfo((event.getBsGpsInfo() & 1) == 1, event.getBsGpsInfo() >>> 1), new DJIRTKReceiverInfo((event.getMainBeiDouInfo() & 1) == 1, event.getMainBeiDouInfo() >>> 1), new DJIRTKReceiverInfo((event.getAuxBeiDouInfo() & 1) == 1, event.getAuxBeiDouInfo() >>> 1), new DJIRTKReceiverInfo((event.getBsBeiDouInfo() & 1) == 1, event.getBsBeiDouInfo() >>> 1), new DJIRTKReceiverInfo((event.getMainGlonassInfo() & 1) == 1, event.getMainGlonassInfo() >>> 1), new DJIRTKReceiverInfo((event.getAuxGlonassInfo() & 1) == 1, event.getAuxGlonassInfo() >>> 1), new DJIRTKReceiverInfo((event.getBsGlonassInfo() & 1) == 1, event.getBsGlonassInfo() >>> 1), new DJILocationCoordinate2D(event.getAirSideLatitude(), event.getAirSideLongitude()), event.getAirSideAltitude(), new DJILocationCoordinate2D(event.getGroundBsLatitude(), event.getGroundBsLongitude()), event.getGroundBsAltitude(), event.getDirection(), event.isDirectionValid(), event.isRtkEnabled());
            // The snapshot is built on the background thread, and the listener of this push is
            // then called through CallbackDispatcher.post.
            CallbackDispatcher.post(new Runnable() {
                public void run() {
                    callback.onRtkStateUpdated(state);
                }
            });
        }
    }

    /**
     * The content of the event is never read; the handler asks the SDK manager singleton for the
     * product currently connected. Support is true only when a product exists, it has a model, and
     * that model equals the single constant compared here. Otherwise the flag is reset to false.
     */
    public void onEventBackgroundThread(DJISDKManager event) {
        DJIBaseProduct product = DJISDKManager.getInstance().getDJIProduct();
        boolean supported = product != null && product.getModel() != null && product.getModel() == DJIBaseProduct.Model.M600;
        this.isRtkSupported = supported;
    }

    /**
     * Sends the enable flag through the DataRtkSetEnabled command. On success it posts a null
     * error to callback, and on failure it posts the DataError converted by DJIError.getDJIError.
     */
    public void setRtkEnabled(boolean isEnabled, final DJIBaseComponent.DJICompletionCallback callback) {
        DataRtkSetEnabled.getInstance().setEnabled(isEnabled).start(new DataCallback() {
            public void onSuccess(Object model) {
                CallbackDispatcher.postCompletionError(callback, null);
            }

            public void onFailure(DataError error) {
                CallbackDispatcher.postCompletionError(callback, DJIError.getDJIError(error));
            }
        });
    }

    /**
     * Replaces any earlier listener. Setting null stops delivery of later pushes, but a push
     * already being handled still reaches the listener captured at that moment.
     */
    public void setUpdateRtkStateCallback(UpdateRtkStateCallback callback) {
        this.updateRtkStateCallback = callback;
    }
}
