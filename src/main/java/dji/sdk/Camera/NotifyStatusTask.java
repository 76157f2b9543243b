package dji.sdk.Camera;

/**
 * Runnable that passes the shared static status to the shared static status listener.
 */
class NotifyStatusTask implements Runnable {
    final CameraController controller;

     NotifyStatusTask(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public void run() {
        // The status is read when the task runs, so the newest value is what gets delivered.
        CameraController.statusListener.onResult(CameraController.status);
    }
}
