package dji.sdk.Camera;

/**
 * Delivers one new file to the new-media callback that was set when the file was pushed.
 */
class NewMediaTask implements Runnable {
    private final DJICamera.CameraGeneratedNewMediaFileCallback callback;
    private final DJIMedia media;

    NewMediaTask(DJICamera.CameraGeneratedNewMediaFileCallback callback, DJIMedia media) {
        this.callback = callback;
        this.media = media;
    }

    @Override
    public void run() {
        // This delivers to the callback captured at construction, even if a different one was set
        // before the task runs.
        this.callback.onResult(this.media);
    }
}
