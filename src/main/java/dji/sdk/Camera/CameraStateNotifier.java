/*
 * When run, hands CameraController's static systemState to the static systemStateCallback, reading
 * both at run time rather than when the notifier is built.
 */
package dji.sdk.Camera;

class CameraStateNotifier implements Runnable {
    final CameraController camera;

    CameraStateNotifier(CameraController camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        CameraController.systemStateCallback.onResult(CameraController.systemState);
    }
}
