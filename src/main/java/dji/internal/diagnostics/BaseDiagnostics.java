/*
 * Base for the diagnostics handlers of each component. Each subclass registers for EventBus
 * pushes, updates its own boolean fault flags and compares them through sameFlags with the values
 * from the previous push. It calls notifyListener only when at least one flag changed.
 * getDiagnostics turns the current flags into DJIDiagnostics entries, each tagged with a code from
 * ErrorCode, and DiagnosticsManager gathers those lists from several handlers.
 */
package dji.internal.diagnostics;

import dji.sdk.base.DJIDiagnostics;

import java.util.List;

public abstract class BaseDiagnostics {
    /**
     * May be null; notifyListener then does nothing, and flag changes go unreported.
     */
    protected DiagnosisUpdateListener listener;
    protected boolean pendingUpdate;

    public abstract List<DJIDiagnostics> getDiagnostics();

    /**
     * Codes are grouped by component in thousands, for example 1xxx for the camera, 3xxx for the
     * battery and 8xxx for the flight controller.
     */
    enum ErrorCode {
        CameraUpgradeError(1001),
        CameraSensorError(1002),
        CameraOverHeat(1003),
        CameraEncryptionError(1004),
        GimbalGyroscopeError(2001),
        GimbalPitchError(2002),
        GimbalRollError(2003),
        GimbalYawError(2004),
        GimbalConnectToFCError(2005),
        BatteryDischargeOverCurrent(3001),
        BatteryDischargeOverHeat(3002),
        BatteryLowTemperature(3003),
        BatteryCellBroken(3004),
        BatteryNeedStudy(3005),
        RemoteControllerFPGAError(4001),
        RemoteControllerTransmitterError(4002),
        RemoteControllerBatteryError(4003),
        RemoteControllerGPSError(4004),
        RemoteControllerEncryptionError(4005),
        RemoteControllerNeedCalibration(4006),
        RemoteControllerBatteryLow(4007),
        RemoteControllerIdleTooLong(4008),
        RemoteControllerReseted(4009),
        RemoteControllerOverHeat(4010),
        CentralBoardConnectToBatteryError(5001),
        CentralBoardConnectToGPSError(5002),
        CentralBoardConnectToFCError(5003),
        VideoDecoderEncryptionError(6001),
        VideoDecoderConnectToDeserializerError(6002),
        AirEncoderError(7001),
        AirEncoderUpgrade(7002),
        FlightControllerIMUNeedCalibration(8001),
        FlightControllerIMUCalibrationIncomplete(8002),
        FlightControllerIMUDataError(8003),
        FlightControllerIMUError(8004),
        FlightControllerIMUInitFailed(8005),
        FlightControllerBarometerInitFailed(8006),
        FlightControllerBarometerError(8007),
        FlightControllerAccelerometerInitFailed(8008),
        FlightControllerGyroscopeError(8009),
        FlightControllerAttitudeError(8010),
        FlightControllerDataRecordError(8011),
        FlightControllerTakeoffFailed(8012),
        FlightControllerSystemError(8013),
        VisionPropellerGuard(9001),
        VisionSensorError(9002),
        VisionSensorCalibrationError(9003),
        VisionSensorCommunicationError(9004),
        VisionSystemError(9005);
        
        private int code;

        private ErrorCode(int code) {
            this.code = code;
        }

        /**
         * Searches values() in order. A code with no match, such as 9999, returns
         * CameraUpgradeError instead of null, so an unknown code gives the same result as 1001.
         */
        public static ErrorCode fromCode(int code) {
            ErrorCode errorCode = CameraUpgradeError;
            for (int i = 0; i < ErrorCode.values().length; i++) {
                if (ErrorCode.values()[i].matchesCode(code)) {
                    errorCode = ErrorCode.values()[i];
                    break;
                }
            }
            return errorCode;
        }

        public int getCode() {
            return this.code;
        }

        public boolean matchesCode(int value) {
            return this.code == value;
        }
    }

    public BaseDiagnostics(DiagnosisUpdateListener listener) {
        this.listener = listener;
    }

    public void notifyListener() {
        if (this.listener != null) {
            this.listener.onDiagnosisUpdate();
        }
    }

    /**
     * Returns true only when both arrays are non-null, have the same length and are equal at every
     * index. Null arrays or mismatched lengths count as different, so the handler notifies. For
     * example, {true,false} against {true,true} returns false at index 1, and two empty arrays
     * return true.
     */
    static boolean sameFlags(boolean[] current, boolean[] previous) {
        boolean same = false;
        if (!(current == null || previous == null || current.length != previous.length)) {
            int i = 0;
            while (i < previous.length) {
                if (current[i] != previous[i]) {
                    return same;
                }
                i++;
            }
            same = true;
        }
        return same;
    }
}
