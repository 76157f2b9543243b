package dji.sdk.FlightController;

import de.greenrobot.event.EventBus;
import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataEyeGetPushFrontAvoidance;

/**
 * The vision system's obstacle detection: each front-avoidance push becomes a
 * DJIVisionDetectionState for the registered callback.
 */
public class DJIIntelligentFlightAssistant {
    private VisionDetectionStateUpdatedCallback visionDetectionStateUpdatedCallback;

    public interface VisionDetectionStateUpdatedCallback {
        void onStateUpdated(DJIVisionDetectionState state);
    }

    public enum DJIVisionSystemWarning {
        Invalid(0),
        Safe(1),
        Dangerous(2),
        Unknown(255);

        private final int data;

        DJIVisionSystemWarning(int data) {
            this.data = data;
        }

        public int value() {
            return this.data;
        }

        public static DJIVisionSystemWarning find(int value) {
            for (DJIVisionSystemWarning warning : values()) {
                if (warning.data == value) {
                    return warning;
                }
            }
            return Unknown;
        }
    }

    /** One sector in front of the aircraft: distance to the nearest obstacle and its warning level (0 = none). */
    public static class DJIVisionDetectionSector {
        private final float obstacleDistanceInMeters;
        private final int warningLevel;

        public DJIVisionDetectionSector(float obstacleDistanceInMeters, int warningLevel) {
            this.obstacleDistanceInMeters = obstacleDistanceInMeters;
            this.warningLevel = warningLevel;
        }

        public float getObstacleDistanceInMeters() {
            return obstacleDistanceInMeters;
        }

        public int getWarningLevel() {
            return warningLevel;
        }
    }

    public static class DJIVisionDetectionState {
        private final boolean sensorWorking;
        private final DJIVisionSystemWarning systemWarning;
        private final DJIVisionDetectionSector[] detectionSectors;

        public DJIVisionDetectionState(boolean sensorWorking, DJIVisionSystemWarning systemWarning, DJIVisionDetectionSector[] detectionSectors) {
            this.sensorWorking = sensorWorking;
            this.systemWarning = systemWarning;
            this.detectionSectors = detectionSectors;
        }

        public boolean isSensorWorking() {
            return sensorWorking;
        }

        public DJIVisionSystemWarning getSystemWarning() {
            return systemWarning;
        }

        public DJIVisionDetectionSector[] getDetectionSectors() {
            return detectionSectors;
        }
    }

    public DJIIntelligentFlightAssistant() {
        EventBus.getDefault().register(this);
    }

    public void setVisionDetectionStateUpdatedCallback(VisionDetectionStateUpdatedCallback callback) {
        this.visionDetectionStateUpdatedCallback = callback;
    }

    public void onEventBackgroundThread(DataEyeGetPushFrontAvoidance avoidance) {
        final VisionDetectionStateUpdatedCallback callback = this.visionDetectionStateUpdatedCallback;
        if (callback == null) {
            return;
        }
        float[] distances = avoidance.getSectorDistances();
        int[] levels = avoidance.getSectorWarningLevels();
        DJIVisionDetectionSector[] sectors = new DJIVisionDetectionSector[distances.length];
        for (int i = 0; i < distances.length; i++) {
            sectors[i] = new DJIVisionDetectionSector(distances[i], levels[i]);
        }
        final DJIVisionDetectionState state = new DJIVisionDetectionState(avoidance.isSensorWorking(), DJIVisionSystemWarning.find(avoidance.getSystemWarning()), sectors);
        CallbackDispatcher.post(new Runnable() {
            @Override
            public void run() {
                callback.onStateUpdated(state);
            }
        });
    }
}
