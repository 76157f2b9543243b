/*
 * Turns front-avoidance pushes from the vision system into a DJIVisionDetectionState for one
 * registered listener. The constructor registers the instance with the default EventBus, which
 * then calls onEventBackgroundThread on a background thread for each DataEyeGetPushFrontAvoidance
 * event. The handler reads the listener once, builds an immutable state from the push and hands
 * delivery to CallbackDispatcher. Until a listener is set, pushes are dropped without any work.
 */
package dji.sdk.FlightController;

import de.greenrobot.event.EventBus;
import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataEyeGetPushFrontAvoidance;

/**
 * The vision system's obstacle detection: each front-avoidance push becomes a
 * DJIVisionDetectionState for the registered callback.
 */
public class DJIIntelligentFlightAssistant {
    /**
     * Read once into a local on each push, so the posted runnable keeps the listener that passed
     * the null check even if this field is replaced or cleared before delivery.
     */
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

        /**
         * Scans the constants in order; a raw code with no match, for example 7, yields Unknown
         * instead of null, so callers never need a null check.
         */
        public static DJIVisionSystemWarning find(int value) {
            for (DJIVisionSystemWarning warning : values()) {
                if (warning.data == value) {
                    return warning;
                }
            }
            return Unknown;
        }
    }

    public static class DJIVisionDetectionState {
        private final boolean sensorWorking;
        private final DJIVisionSystemWarning systemWarning;

        public DJIVisionDetectionState(boolean sensorWorking, DJIVisionSystemWarning systemWarning) {
            this.sensorWorking = sensorWorking;
            this.systemWarning = systemWarning;
        }

        public boolean isSensorWorking() {
            return sensorWorking;
        }

        public DJIVisionSystemWarning getSystemWarning() {
            return systemWarning;
        }
    }

    public DJIIntelligentFlightAssistant() {
        // Registration lets EventBus find onEventBackgroundThread by its name and parameter type
        // and deliver each matching push to it.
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
        // The raw warning code is mapped through find, so an unexpected code arrives as Unknown
        // rather than failing.
        final DJIVisionDetectionState state = new DJIVisionDetectionState(avoidance.isSensorWorking(), DJIVisionSystemWarning.find(avoidance.getSystemWarning()));
        CallbackDispatcher.post(new Runnable() {
            @Override
            public void run() {
                callback.onStateUpdated(state);
            }
        });
    }
}
