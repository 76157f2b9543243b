// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

/** Whether the camera writes a caption file with each video: "camera.VideoCaption". */
public class DataCameraGetVideoCaption extends DataBaseCameraGetting {
    public boolean isGenerateVideoCaptionEnable() {
        return getValue() != 0;
    }
}
