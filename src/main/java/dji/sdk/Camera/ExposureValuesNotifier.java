package dji.sdk.Camera;

/**
 * Runnable that passes the shared exposure values to the shared exposure values callback.
 */
class ExposureValuesNotifier implements Runnable {
    final CameraController controller;

    ExposureValuesNotifier(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public void run() {
        // Both values are read when the task runs, not when it is created, so a later update to
        // the result is what gets delivered.
        CameraController.exposureValuesCallback.onResult(CameraController.exposureParameters);
    }
}
