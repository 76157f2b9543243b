package dji.sdk.Camera;

/**
 * Runnable that passes the shared static result to the shared static result listener.
 */
class NotifyResultTask implements Runnable {
    final CameraController controller;

    NotifyResultTask(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public void run() {
        // Both values are read when the task runs, not when it is created, so a later update to
        // the result is what gets delivered.
        CameraController.resultListener.onResult(CameraController.result);
    }
}
