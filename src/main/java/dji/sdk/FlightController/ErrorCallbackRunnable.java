/*
 * Wraps one aircraft error in a Runnable that, when run, hands it to the owner's mErrorCallBack.
 */
package dji.sdk.FlightController;

class ErrorCallbackRunnable implements Runnable {
    final FlightControllerBase owner;
    private final DJIFlightControllerDataType.DJIFCAircraftError error;

    ErrorCallbackRunnable(FlightControllerBase owner, DJIFlightControllerDataType.DJIFCAircraftError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // The owner's callback field is read when run executes, not when this object is built.
        this.owner.mErrorCallBack.onResult(this.error);
    }
}
