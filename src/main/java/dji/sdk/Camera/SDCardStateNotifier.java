package dji.sdk.Camera;

/**
 * Runnable that passes the shared SD card state to the shared SD card state callback.
 */
class SDCardStateNotifier implements Runnable {
    final CameraController controller;

    SDCardStateNotifier(CameraController cameraController) {
        this.controller = cameraController;
    }

    /**
     * The state and callback read here are static, shared by every CameraController rather than
     * held per camera.
     */
    @Override
    public void run() {
        // The status is read when the task runs, so the newest value is what gets delivered.
        CameraController.sdCardStateCallback.onResult(CameraController.sdCardState);
    }
}
