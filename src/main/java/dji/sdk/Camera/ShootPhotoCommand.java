/*
 * Last step of a photo shot: it sends a set-by-key command with key "Photo", whose value comes
 * from slot 0 of the shared mode array. The reply goes to ShootPhotoCommandCallback. The array is
 * read only when run executes, so the caller may fill it after construction but before posting.
 */
package dji.sdk.Camera;

import dji.midware.data.model.P3.DataCameraSetByKey;
import dji.sdk.base.DJIBaseComponent;

class ShootPhotoCommand implements Runnable {
    final ZenmuseX5Camera owner;
    private final DJIBaseComponent.DJICompletionCallback callback;
    private final int[] modes;

    ShootPhotoCommand(ZenmuseX5Camera camera, int[] shootModes, DJIBaseComponent.DJICompletionCallback completionCallback) {
        this.owner = camera;
        this.modes = shootModes;
        this.callback = completionCallback;
    }

    @Override
    public void run() {
        // A new command object is built on each run, so reposting this step sends a separate
        // request.
        DataCameraSetByKey cmd = new DataCameraSetByKey();
        cmd.setKey("Photo");
        cmd.setValue(this.modes[0]);
        cmd.setParams(0, 1);
        cmd.start(new ShootPhotoCommandCallback(this, this.callback));
    }
}
