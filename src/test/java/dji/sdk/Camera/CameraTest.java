/*
 * Tests the camera component of a connected simulated product by replaying its replies. Each test
 * gets its camera from camera(), which posts an idle photo-mode state and single-shot parameters
 * and then settles. Commands take callbacks from done(), value() or mediaList(), and all of them
 * append to the one list got. answers() settles and then drains that list, so each assertion sees,
 * in arrival order, every reply since the previous drain. Changes to the pushed state and
 * SimulatedAircraft.failWith must come before the call they are meant to affect, because the
 * camera checks them when the command is issued.
 */
package dji.sdk.Camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dji.midware.data.config.P3.Ccode;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCameraPhotoParams;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.sdk.Camera.DJICameraSettingsDef.CameraDigitalFilter;
import dji.sdk.Camera.DJICameraSettingsDef.CameraExposureMode;
import dji.sdk.Camera.DJICameraSettingsDef.CameraMode;
import dji.sdk.Camera.DJICameraSettingsDef.CameraPhotoFileFormat;
import dji.sdk.Camera.DJICameraSettingsDef.CameraPhotoTimeLapseFileFormat;
import dji.sdk.Camera.DJICameraSettingsDef.CameraShootPhotoMode;
import dji.sdk.Camera.DJICameraSettingsDef.CameraVideoFrameRate;
import dji.sdk.Camera.DJICameraSettingsDef.CameraVideoResolution;
import dji.sdk.Simulation;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWithThreeParam;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWithTwoParam;
import dji.sdk.base.DJICameraError;
import dji.sdk.base.DJIError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric so the Android classes the SDK touches exist on the plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /** What the callbacks answered, in order: "ok", a value, or a DJIError. */
    private final List<Object> got = new CopyOnWriteArrayList<>();

    private DJICompletionCallback done() {
        // A null error is recorded as the string "ok", so a successful command shows up as "ok" in
        // the expected lists; a failure records the DJIError itself.
        return e -> got.add(e == null ? "ok" : e);
    }

    /**
     * Success values and errors go into the same list, so a getter's value appears right after the
     * "ok" of the setter issued before it.
     */
    private <T> DJICompletionCallbackWith<T> value() {
        return new DJICompletionCallbackWith<T>() {
            public void onSuccess(T t) { got.add(t); }
            public void onFailure(DJIError e) { got.add(e); }
        };
    }

    /**
     * Records "start" on onStart, then one "fileName mediaType" string per file in list order;
     * rate and progress updates are ignored so the expected list does not depend on how the
     * transfer is chunked.
     */
    private DJIMediaManager.CameraDownloadListener<ArrayList<DJIMedia>> mediaList() {
        return new DJIMediaManager.CameraDownloadListener<ArrayList<DJIMedia>>() {
            public void onStart() { got.add("start"); }
            public void onRateUpdate(long total, long current, long persize) { }
            public void onProgress(long total, long current) { }
            public void onSuccess(ArrayList<DJIMedia> list) { list.forEach(m -> got.add(m.getFileName() + " " + m.getMediaType())); }
            public void onFailure(DJIError e) { got.add(e); }
        };
    }

    /** Connects the product with an idle camera in photo mode on the given firmware. */
    private DJICamera camera(String product, int version) {
        // Connecting first gives the camera that the following state and shot-parameter pushes
        // reach.
        DJICamera camera = Simulation.connect(product).getCamera();
        // The version argument is the firmware level the camera checks: on the X3, level 3 refuses
        // zoom and fan commands that level 4 accepts.
        DataCameraGetPushStateInfo.getInstance().setVerstion(version).setMode(DataCameraGetMode.MODE.TAKEPHOTO)
                .setPhotoState(DataCameraGetPushStateInfo.PhotoState.NO).setRecordState(DataCameraGetPushStateInfo.RecordType.NO)
                .setIsStoring(false).post();
        // The push objects are singletons from getInstance(), so values left by an earlier test
        // are overwritten here.
        DataCameraGetPushShotParams.getInstance().setPhotoType(DataCameraPhotoParams.PhotoType.SINGLE).setVideoFormat(0).setVideoFps(0)
                .setDigitalZoomScale(100).post();
        // Settling delivers the pushes before any command is issued; clearing afterwards keeps
        // anything recorded so far out of the first answers().
        Simulation.settle();
        got.clear();
        return camera;
    }

    /**
     * Settles first so pending callbacks have run, then returns a copy and empties got for the
     * next batch.
     */
    private List<Object> answers() {
        Simulation.settle();
        List<Object> answers = new ArrayList<>(got);
        got.clear();
        return answers;
    }

    @Test
    public void settingsReadBackThroughTheAircraft() {
        DJICamera camera = camera("P3x", 1);
        camera.setCameraMode(CameraMode.RecordVideo, done());
        camera.getCameraMode(value());
        camera.setExposureMode(CameraExposureMode.Manual, done());
        camera.getExposureMode(value());
        camera.setAELock(true, done());
        camera.getAELock(value());
        camera.setPhotoFileFormat(CameraPhotoFileFormat.RAWAndJPEG, done());
        camera.getPhotoFileFormat(value());
        camera.setVideoResolutionAndFrameRate(CameraVideoResolution.Resolution_3840x2160, CameraVideoFrameRate.FrameRate_30fps, done());
        camera.getVideoResolutionAndFrameRate(new DJICompletionCallbackWithTwoParam<CameraVideoResolution, CameraVideoFrameRate>() {
            public void onSuccess(CameraVideoResolution r, CameraVideoFrameRate f) { got.add(r + "@" + f); }
            public void onFailure(DJIError e) { got.add(e); }
        });
        // Each setter's "ok" is followed by its getter's value, so every getter returns what its
        // setter just sent; the two-value getter is joined as resolution@rate.
        assertEquals(List.of("ok", CameraMode.RecordVideo, "ok", CameraExposureMode.Manual, "ok", true,
                "ok", CameraPhotoFileFormat.RAWAndJPEG, "ok", "Resolution_3840x2160@FrameRate_30fps"), answers());
        // A second round with false shows the AE lock value is actually read back each time.
        camera.setAELock(false, done());
        camera.getAELock(value());
        assertEquals(List.of("ok", false), answers());
    }

    @Test
    public void singlePhotoAndRecordingPushTheSystemState() {
        DJICamera camera = camera("P3x", 1);
        List<DJICamera.CameraSystemState> states = new CopyOnWriteArrayList<>();
        camera.setDJICameraUpdatedSystemStateCallback(states::add);
        camera.startShootPhoto(CameraShootPhotoMode.Single, done());
        assertEquals(List.of("ok"), answers());
        // Only the last pushed system state is checked, since the number of pushes per command is
        // not fixed.
        assertTrue(states.get(states.size() - 1).isShootingSinglePhoto());
        camera.startRecordVideo(done());
        assertEquals(List.of("ok"), answers());
        assertTrue(states.get(states.size() - 1).isRecording());
        camera.stopRecordVideo(done());
        assertEquals(List.of("ok"), answers());
        assertFalse(states.get(states.size() - 1).isRecording());
        // Passing null unregisters the state callback, so the local list stops receiving states.
        camera.setDJICameraUpdatedSystemStateCallback(null);
    }

    @Test
    public void intervalAndTimeLapseShooting() {
        DJICamera camera = camera("OSMO:X3", 4);
        List<DJICamera.CameraSystemState> states = new CopyOnWriteArrayList<>();
        camera.setDJICameraUpdatedSystemStateCallback(states::add);
        // Interval shooting takes its count (3) and period (5) from the pushed shot parameters,
        // not from arguments.
        DataCameraGetPushShotParams.getInstance().setTimeParamsNum(3).setTimeParamsPeriod(5).post();
        camera.startShootPhoto(CameraShootPhotoMode.Interval, done());
        assertEquals(List.of("ok"), answers());
        // An interval shot is sent under the shoot mode "Single", with the count and period
        // carried separately.
        assertEquals("Single", SimulatedAircraft.get("camera.ShootMode", ""));
        assertEquals(List.of(3, 5), List.of(SimulatedAircraft.get("camera.ShootCount", 0), SimulatedAircraft.get("camera.ShootPeriod", 0)));
        assertTrue(states.get(states.size() - 1).isShootingIntervalPhoto());
        camera.stopShootPhoto(done());
        assertEquals(List.of("ok"), answers());
        assertFalse(states.get(states.size() - 1).isShootingIntervalPhoto());

        // Time-lapse interval 20 and duration 60; per the test below, an interval of 19 with this
        // file format is refused.
        camera.setPhotoTimeLapseIntervalDurationAndFileFormat(20, 60, CameraPhotoTimeLapseFileFormat.JPEGAndVideo, done());
        camera.getPhotoTimeLapseIntervalDurationAndFileFormat(new DJICompletionCallbackWithThreeParam<Integer, Integer, CameraPhotoTimeLapseFileFormat>() {
            public void onSuccess(Integer i, Integer d, CameraPhotoTimeLapseFileFormat f) { got.add(i + "/" + d + "/" + f); }
            public void onFailure(DJIError e) { got.add(e); }
        });
        assertEquals(List.of("ok", "20/60/JPEGAndVideo"), answers());
        camera.startShootPhoto(CameraShootPhotoMode.TimeLapse, done());
        assertEquals(List.of("ok"), answers());
        assertEquals("Timelapse", SimulatedAircraft.get("camera.ShootMode", ""));
        // The duration 60 ends up in ShootCount and the interval 20 in ShootPeriod, the reverse of
        // the argument order.
        assertEquals(List.of(60, 20), List.of(SimulatedAircraft.get("camera.ShootCount", 0), SimulatedAircraft.get("camera.ShootPeriod", 0)));
        // Time lapse also reports as interval shooting in the system state.
        assertTrue(states.get(states.size() - 1).isShootingIntervalPhoto());
        camera.setDJICameraUpdatedSystemStateCallback(null);
    }

    @Test
    public void shootingWithoutACallbackStillTakesThePhoto() {
        // The same steps run on the X3 and on the X5, each reconnected through camera().
        for (String product : new String[]{"OSMO:X3", "OSMO:X5"}) {
            DJICamera camera = camera(product, 4);
            DataCameraGetPushShotParams.getInstance().setTimeParamsNum(3).setTimeParamsPeriod(5).post();
            // A null callback is accepted, and the command still reaches the aircraft.
            camera.startShootPhoto(CameraShootPhotoMode.Interval, null);
            Simulation.settle();
            // The product name is the assertion message, so a failure shows which camera it came
            // from.
            assertEquals(product, 6, (int) SimulatedAircraft.get("camera.Photo", 0));
        }
        DJICamera x3 = camera("OSMO:X3", 4);
        // Time lapse with no callback still switches the aircraft's shoot mode.
        x3.startShootPhoto(CameraShootPhotoMode.TimeLapse, null);
        Simulation.settle();
        assertEquals("Timelapse", SimulatedAircraft.get("camera.ShootMode", ""));
        assertEquals(6, (int) SimulatedAircraft.get("camera.Photo", 0));
    }

    @Test
    public void x3ResolutionAndSlowMotionAnswerOnce() {
        DJICamera camera = camera("OSMO:X3", 4);
        camera.setVideoResolutionAndFrameRate(CameraVideoResolution.Resolution_3840x2160, CameraVideoFrameRate.FrameRate_30fps, done());
        // Each single-element list proves the callback fired exactly once.
        assertEquals(List.of("ok"), answers());
        camera.setVideoSlowMotionEnabled(true, done());
        assertEquals(List.of("ok"), answers());
        // 1080p at 120 fps is set while slow motion is on and still answers just once.
        camera.setVideoResolutionAndFrameRate(CameraVideoResolution.Resolution_1920x1080, CameraVideoFrameRate.FrameRate_120fps, done());
        assertEquals(List.of("ok"), answers());
    }

    @Test
    public void audioZoomFilterFanAndSlowMotionOnTheX3() {
        DJICamera camera = camera("OSMO:X3", 4);
        camera.setAudioRecordEnabled(true, done());
        camera.getAudioRecordEnabled(value());
        camera.setAudioGain(70, done());
        camera.getAudioGain(value());
        camera.setDigitalFilter(CameraDigitalFilter.BlackAndWhite, done());
        camera.getDigitalFilter(value());
        camera.setTurnOffFanWhenPossible(true, done());
        camera.getTurnOffFanWhenPossible(value());
        // Four setter/getter pairs: each "ok" is followed by the value just written.
        assertEquals(List.of("ok", true, "ok", 70, "ok", CameraDigitalFilter.BlackAndWhite, "ok", true), answers());
        camera.setDigitalZoomScale(1.5f, done());
        assertEquals(List.of("ok"), answers());
        camera.getDigitalZoomScale(value());
        assertEquals(List.of(1.5f), answers());
        // No callback here, so the explicit settle is the only thing that applies the setting
        // before the getter is issued.
        camera.setVideoSlowMotionEnabled(true, null);
        Simulation.settle();
        camera.getVideoSlowMotionEnabled(value());
        assertEquals(List.of(true), answers());
    }

    @Test
    public void mediaManagerListsTheFilesAndNewOnesReachTheCallback() {
        DJICamera camera = camera("P3x", 1);
        List<String> newFiles = new CopyOnWriteArrayList<>();
        // The callback receives each new media file; only its name is kept.
        camera.setDJICameraGeneratedNewMediaFileCallback(media -> newFiles.add(media.getFileName()));
        // All three commands have null callbacks; the single settle afterwards delivers the
        // new-file events.
        camera.startShootPhoto(CameraShootPhotoMode.Single, null);
        camera.startRecordVideo(null);
        camera.stopRecordVideo(null);
        Simulation.settle();
        // The photo and then the video get consecutive numbers with JPG and MOV extensions, in the
        // order they were made.
        assertEquals(List.of("DJI_0001.JPG", "DJI_0002.MOV"), newFiles);
        camera.getMediaManager().fetchMediaList(mediaList());
        // onStart fires before the list arrives, and the files come in creation order with their
        // media types.
        assertEquals(List.of("start", "DJI_0001.JPG JPG", "DJI_0002.MOV MOV"), answers());
        camera.setDJICameraGeneratedNewMediaFileCallback(null);
    }

    @Test
    public void refusedCommandsReachTheCallerAsCommonErrors() {
        DJICamera camera = camera("OSMO:X3", 4);
        // From here on every command fails with the timeout code.
        SimulatedAircraft.failWith(Ccode.TIMEOUT);
        camera.setCameraMode(CameraMode.ShootPhoto, done());
        camera.getAELock(value());
        camera.startRecordVideo(done());
        camera.setAudioGain(50, done());
        // Setters, a getter via onFailure, and recording all map the timeout to
        // DJIError.COMMON_TIMEOUT.
        assertEquals(List.of(DJIError.COMMON_TIMEOUT, DJIError.COMMON_TIMEOUT, DJIError.COMMON_TIMEOUT, DJIError.COMMON_TIMEOUT), answers());
        camera.startShootPhoto(CameraShootPhotoMode.Single, done());
        assertEquals(List.of(DJIError.COMMON_TIMEOUT), answers());
        // NOT_SUPPORT maps to COMMON_UNSUPPORTED; onStart has already been reported before that
        // failure arrives.
        SimulatedAircraft.failWith(Ccode.NOT_SUPPORT);
        camera.getMediaManager().fetchMediaList(mediaList());
        assertEquals(List.of("start", DJIError.COMMON_UNSUPPORTED), answers());
        // Clearing the failure mode brings back normal replies for later tests.
        SimulatedAircraft.failWith(null);
    }

    @Test
    public void x3RefusesOutOfRangeValuesAndStatesBeforeSending() {
        DJICamera camera = camera("OSMO:X3", 4);
        // Gain 101 is refused with a camera-specific error before sending, while 70 succeeds.
        camera.setAudioGain(101, done());
        camera.setDigitalZoomScale(2.5f, done());
        // Interval 19 with JPEGAndVideo is refused, yet 10 with Video succeeds, so the smallest
        // allowed interval depends on the file format.
        camera.setPhotoTimeLapseIntervalDurationAndFileFormat(19, 60, CameraPhotoTimeLapseFileFormat.JPEGAndVideo, done());
        camera.setPhotoTimeLapseIntervalDurationAndFileFormat(10, 60, CameraPhotoTimeLapseFileFormat.Video, done());
        assertEquals(List.of(DJICameraError.CAMERA_INVALID_PARAM, DJIError.COMMON_PARAM_ILLEGAL, DJIError.COMMON_PARAM_ILLEGAL, "ok"), answers());

        // Zoom is refused while recording 4K, and on firmware below 4 (so is the fan).
        DataCameraGetPushStateInfo.getInstance().setMode(DataCameraGetMode.MODE.RECORD).post();
        // The pushed video format uses the resolution's own value(), which is how the camera sees
        // that 4K is being recorded.
        DataCameraGetPushShotParams.getInstance().setVideoFormat(CameraVideoResolution.Resolution_3840x2160.value()).post();
        camera.setDigitalZoomScale(1.5f, done());
        // Dropping the firmware to 3 makes both zoom and the fan refuse with a firmware error.
        DataCameraGetPushStateInfo.getInstance().setVerstion(3).post();
        camera.setDigitalZoomScale(1.5f, done());
        camera.setTurnOffFanWhenPossible(true, done());
        assertEquals(List.of(DJICameraError.CAMERA_INVALID_PARAM, DJICameraError.COMMAND_NOT_SUPPORTED_BY_FIRMWARE,
                DJICameraError.COMMAND_NOT_SUPPORTED_BY_FIRMWARE), answers());

        // No shot while the camera is still storing the last one.
        DataCameraGetPushStateInfo.getInstance().setVerstion(4).setMode(DataCameraGetMode.MODE.TAKEPHOTO).setIsStoring(true).post();
        camera.startShootPhoto(CameraShootPhotoMode.Single, done());
        // The storing flag makes the shot fail with a state error, and the photo count at 0 shows
        // nothing was sent.
        assertEquals(List.of(DJICameraError.CAMERA_UNSUPPORTED_CMD_STATE), answers());
        assertEquals(0, SimulatedAircraft.get("camera.Photo", 0).intValue());
        DataCameraGetPushStateInfo.getInstance().setIsStoring(false);
    }
}
