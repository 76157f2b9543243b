// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * The camera's shooting parameters, as the aircraft pushes them: a test (or the simulated camera,
 * when a video, time-lapse, slow-motion or zoom command changes them) sets the fields and posts it.
 */
public class DataCameraGetPushShotParams {
    private static final DataCameraGetPushShotParams instance = new DataCameraGetPushShotParams();

    private boolean getted;
    private int digitalZoomScale = 100;
    private DataCameraPhotoParams.PhotoType photoType = DataCameraPhotoParams.PhotoType.SINGLE;
    private int videoFormat;
    private int videoFps;
    private int videoRecordMode;
    private int videoRecordIntervalTime;
    private int timelapseDuration;
    private int timelapseSaveType;
    private int timeParamsNum;
    private int timeParamsPeriod;
    private int iso;
    private int aperture;
    private int exposureCompensation;

    public static DataCameraGetPushShotParams getInstance() {
        return instance;
    }

    /** Marks the parameters as received and posts them. */
    public void post() {
        this.getted = true;
        // Delivered on the link's own thread, as the aircraft's pushes arrive: background
        // subscribers read the fields before the simulated camera changes them again.
        Thread link = new Thread(() -> EventBus.getDefault().post(this));
        link.start();
        try { link.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    public boolean isGetted() { return getted; }
    public int getDigitalZoomScale() { return digitalZoomScale; }
    public DataCameraPhotoParams.PhotoType getPhotoType() { return photoType; }
    public int getVideoFormat() { return videoFormat; }
    public int getVideoFps() { return videoFps; }
    public int getVideoRecordMode() { return videoRecordMode; }
    public int getVideoRecordIntervalTime() { return videoRecordIntervalTime; }
    public int getTimelapseDuration() { return timelapseDuration; }
    public int getTimelapseSaveType() { return timelapseSaveType; }
    public int getTimeParamsNum() { return timeParamsNum; }
    public int getTimeParamsPeriod() { return timeParamsPeriod; }
    public int getISO() { return iso; }
    public int getAperture() { return aperture; }
    public int getExposureCompensation() { return exposureCompensation; }

    public DataCameraGetPushShotParams setDigitalZoomScale(int hundredths) { this.digitalZoomScale = hundredths; return this; }
    public DataCameraGetPushShotParams setPhotoType(DataCameraPhotoParams.PhotoType photoType) { this.photoType = photoType; return this; }
    public DataCameraGetPushShotParams setVideoFormat(int videoFormat) { this.videoFormat = videoFormat; return this; }
    public DataCameraGetPushShotParams setVideoFps(int videoFps) { this.videoFps = videoFps; return this; }
    public DataCameraGetPushShotParams setVideoRecordMode(int mode) { this.videoRecordMode = mode; return this; }
    public DataCameraGetPushShotParams setVideoRecordIntervalTime(int interval) { this.videoRecordIntervalTime = interval; return this; }
    public DataCameraGetPushShotParams setTimelapseDuration(int duration) { this.timelapseDuration = duration; return this; }
    public DataCameraGetPushShotParams setTimelapseSaveType(int saveType) { this.timelapseSaveType = saveType; return this; }
    public DataCameraGetPushShotParams setTimeParamsNum(int num) { this.timeParamsNum = num; return this; }
    public DataCameraGetPushShotParams setTimeParamsPeriod(int period) { this.timeParamsPeriod = period; return this; }
    public DataCameraGetPushShotParams setISO(int iso) { this.iso = iso; return this; }
    public DataCameraGetPushShotParams setAperture(int aperture) { this.aperture = aperture; return this; }
    public DataCameraGetPushShotParams setExposureCompensation(int ev) { this.exposureCompensation = ev; return this; }
}
