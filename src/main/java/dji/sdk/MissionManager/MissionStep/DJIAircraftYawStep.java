/*
 * Turns the aircraft by a relative yaw angle with virtual stick commands, paced by the flight
 * controller's OSD push frames. run checks the speed, enables virtual stick and, on success,
 * creates an InnerEventBus that receives the frames. On each in-air frame the step records the
 * starting heading (first frame only), sends one yaw command, or sends zero-rate commands once the
 * target is confirmed. The turn has two phases: it spins at rotateSpeed while summing heading
 * changes until near the requested angle, then switches to absolute angle mode aimed at the start
 * heading plus the angle. The control modes saved on the first frame are restored before the step
 * completes.
 */
package dji.sdk.MissionManager.MissionStep;

import dji.log.DJILog;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.FlightController.DJIFlightController;
import dji.sdk.FlightController.DJIFlightControllerDataType;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIMissionManagerError;
import de.greenrobot.event.EventBus;

import java.util.concurrent.CountDownLatch;

/**
 * This class encapsulates the method to rotate aircraft in relative or absolute angle.
 */

public class DJIAircraftYawStep extends DJIMissionStep {
    private CountDownLatch cdlAngleReached;
    private boolean isInit;
    /**
     * Signed target in degrees: while relative, the requested turn, where a positive value is
     * turned with a positive yaw rate; once the relative phase ends, the absolute heading in
     * [-180, 180).
     */
    private double angle;
    private double userAngle;
    private boolean isRelative;
    private double rotateSpeed;
    /**
     * Unwrapped heading sum in the frame shifted by 180. It is seeded to 180 on the first frame so
     * it can be compared directly with angle + 180, and it may go above 360 or below 0.
     */
    private double totalRotateAngle;
    /**
     * Shifted heading of the previous frame, used for the per-frame delta and for the two-frame
     * check in absolute mode.
     */
    private double lastRotateAngle;
    /**
     * Shifted heading at the first frame, the base for the absolute target.
     */
    private double initialAngle;
    /**
     * Number of frames on which a stop command has been sent.
     */
    private int stopCounter = 0;
    private int startCounter = 5;
    private int stopCounterTimer = 0;
    /**
     * True until the first in-air frame has saved the start heading and control modes; while true,
     * no modes are restored on exit.
     */
    private boolean checkOnce;
    /**
     * Set once checkYawAngle confirms the target; after that each frame only sends stop commands.
     */
    private boolean isStop;
    private DJIFlightController mFlightController;

    DJIError enableVirtualStickError = DJIError.COMMON_TIMEOUT;
    /**
     * Created only after virtual stick is enabled; its registration starts frame delivery.
     */
    InnerEventBus mInnerEventBus;
    private int eventCount = 0;

    /**
     * Flight controller modes read on the first frame and put back before completion.
     */
    private DJIFlightControllerDataType.DJIVirtualStickRollPitchControlMode oldRollPitchControlMode;
    private DJIFlightControllerDataType.DJIVirtualStickYawControlMode oldYawControlMode;
    private DJIFlightControllerDataType.DJIVirtualStickVerticalControlMode oldVerticalControlMode;


    /**
     * DJIAircraftYawStep constructor: Aircraft yaw relative angle
     *
     * @param angle:          Relative yaw angle.
     * @param rotateSpeed    :The speed that is used to rotate aircraft. Interval is (0, 100]
     * @param djiCompCallback :The completion callback of the step
     */
    public DJIAircraftYawStep(final double angle, final double rotateSpeed, DJIBaseComponent.DJICompletionCallback djiCompCallback) {
        super(djiCompCallback);
        init();

        this.angle = angle;
        this.userAngle = angle;
        this.isRelative = true;
        this.rotateSpeed = rotateSpeed;
    }

    /**
     * Fetches the flight controller from the current product on every call, casting the product to
     * DJIAircraft.
     */
    private DJIFlightController getFlightController() {
        mFlightController = ((DJIAircraft) DJISDKManager.getInstance().getDJIProduct()).getFlightController();
        return mFlightController;
    }

    /**
     * Sets defaults; the constructor replaces rotateSpeed with its argument right after this call.
     */
    private void init() {
        rotateSpeed = 20;
        totalRotateAngle = 0;
        checkOnce = true;
    }

    /**
     * Returns true only in absolute mode; in relative mode it updates the sum and may switch to
     * absolute mode, but it still returns false for that frame.
     */
    private Boolean checkYawAngle(double yawDegree) {
        // Readings and target are both shifted by 180 so they are compared in one frame.
        double dataYaw = yawDegree + 180;
        double target = angle + 180;
        double stopTarget = target;
        double epsilon = 0.1;
        if (this.isRelative) {
            Boolean isMissionCompleted = false;
            Boolean isLastCount = false;
            // A turn no larger than one speed step skips spinning and goes straight to absolute
            // mode.
            if (Math.abs(angle) <= rotateSpeed) {
                isLastCount = true;
            } else {
                Boolean reached = false;
                double delta = dataYaw - lastRotateAngle;
                if (angle >= 0) {
                    // Stops half a speed step early to allow for overshoot, e.g. angle 90 and
                    // speed 20 give target 270 and stopTarget 260.
                    stopTarget = stopTarget - rotateSpeed * 0.5;
                    // Handles a reading that wrapped past 360 while turning positive, e.g. last
                    // 355 and now 5 give -350, corrected to 10.
                    if (dataYaw < 90 && lastRotateAngle >= 270) {
                        delta += 360;
                    }
                } else {
                    stopTarget = stopTarget + rotateSpeed * 0.5;
                    // Mirror case for a negative turn, e.g. last 5 and now 355 give 350, corrected
                    // to -10.
                    if (dataYaw >= 270 && lastRotateAngle <= 90) {
                        delta -= 360;
                    }
                }

                totalRotateAngle = totalRotateAngle + delta;

                // The turn counts as reached within 1 degree of stopTarget or once the sum has
                // passed it in the turn direction.
                reached = Math.abs(totalRotateAngle - stopTarget) < 1;
                if (angle >= 0 && (totalRotateAngle >= stopTarget)) {
                    reached = true;
                }

                if (angle < 0) {
                    if ((totalRotateAngle <= stopTarget)) {
                        reached = true;
                    }
                }
                isLastCount = reached;
            }
            isMissionCompleted = isLastCount;
            if (isMissionCompleted) {
                isRelative = false;
                // Converts the relative turn to an absolute heading, e.g. start yaw 170 gives
                // initialAngle 350; angle 30 gives 380, which wraps to 20, so angle becomes -160.
                double newTarget = initialAngle + angle;
                while (newTarget < 0) {
                    newTarget += 360;
                }

                while (newTarget >= 360) {
                    newTarget -= 360;
                }
                angle = newTarget - 180;
            }
            lastRotateAngle = dataYaw;
        } else {
            // Both the current and the previous reading must lie within 0.1 degree of the target,
            // so two consecutive frames confirm that the aircraft holds the heading.
            if ((Math.abs(dataYaw - target) <= epsilon) && (Math.abs(lastRotateAngle - target) <= epsilon)) {
                return true;
            }
            lastRotateAngle = dataYaw;
        }

        return false;
    }

    private void rotate() {
        DJILog.d("Test", "isRelative " + isRelative + " angle: " + angle, true, true);
        // Roll, pitch and throttle stay zero, so only yaw changes.
        final DJIFlightControllerDataType.DJIVirtualStickFlightControlData controlData = new DJIFlightControllerDataType.DJIVirtualStickFlightControlData(0, 0, 0, 0);
        getFlightController().setHorizontalCoordinateSystem(DJIFlightControllerDataType.DJIVirtualStickFlightCoordinateSystem.Body);
        getFlightController().setRollPitchControlMode(DJIFlightControllerDataType.DJIVirtualStickRollPitchControlMode.Velocity);
        getFlightController().setVerticalControlMode(DJIFlightControllerDataType.DJIVirtualStickVerticalControlMode.Velocity);

        // Relative phase: yaw is a rate whose sign follows the turn direction. Absolute phase: yaw
        // is the target heading itself.
        if (isRelative) {
            getFlightController().setYawControlMode(DJIFlightControllerDataType.DJIVirtualStickYawControlMode.AngularVelocity);
            if (angle >= 0) {
                controlData.setYaw((float) rotateSpeed);
            } else {
                controlData.setYaw(-1 * (float) rotateSpeed);
            }
        } else {
            getFlightController().setYawControlMode(DJIFlightControllerDataType.DJIVirtualStickYawControlMode.Angle);
            controlData.setYaw((float) angle);

        }


        DJILog.d("Test", "In rotate Mode mode: Yaw Angle: " + controlData.getYaw() + " YawMode " + getFlightController().getYawControlMode() + " Time: ", true, true);
        // The result is ignored; the next frame sends a fresh command anyway.
        getFlightController().sendVirtualStickFlightControlData(controlData, new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
            }
        });

    }

    /**
     * Sends zero yaw rate with zero roll, pitch and throttle to halt the turn.
     */
    private void stopRotate() {

        final DJIFlightControllerDataType.DJIVirtualStickFlightControlData controlData = new DJIFlightControllerDataType.DJIVirtualStickFlightControlData(0, 0, 0, 0);
        getFlightController().setRollPitchControlMode(DJIFlightControllerDataType.DJIVirtualStickRollPitchControlMode.Velocity);
        getFlightController().setVerticalControlMode(DJIFlightControllerDataType.DJIVirtualStickVerticalControlMode.Velocity);
        getFlightController().setYawControlMode(DJIFlightControllerDataType.DJIVirtualStickYawControlMode.AngularVelocity);

        getFlightController().sendVirtualStickFlightControlData(controlData, new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {

            }
        });

    }

    @Override
    public void run() {
        if (isRelative) {
            // Rejects speeds outside (0, 100] before anything is sent to the aircraft.
            if (rotateSpeed <= 0 || rotateSpeed > 100) {
                stepComplete(DJIError.COMMON_PARAM_ILLEGAL);
                return;
            }
        } else {
            // This branch runs only if isRelative is already false when run is called; the
            // constructor sets it to true.
            if (angle > 180 || angle < -180) {
                stepComplete(DJIError.COMMON_PARAM_ILLEGAL);
                return;
            }
        }

        // On success the subscriber is created and frames drive the rest of the step; on failure
        // the step ends with that error.
        getFlightController().enableVirtualStickControlMode(new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                enableVirtualStickError = error;
                if (error == null) {
                    mInnerEventBus = new InnerEventBus();
                } else {
                    stepComplete(error);
                }
            }
        });

    }

    /**
     * Bridges OSD push frames into this step; it is registered on construction and unregistered in
     * destroy.
     */
    public class InnerEventBus {

        private int preCounter = 5;

        public InnerEventBus() {
            EventBus.getDefault().register(this);
        }

        public void destroy() {
            EventBus.getDefault().unregister(this);
        }

        public void onEventBackgroundThread(DataOsdGetPushCommon osdCommon) {

            // Any flight status value other than 2 ends the step as not in the air, after
            // unregistering.
            if (osdCommon.groundOrSky() != 2) {
                eventCount++;
                DJILog.d("Test", "Enter GroundorSky: " + (eventCount - 1), true, true);
                destroy();
                // Control modes saved on the first frame are put back.
                if (!checkOnce) {
                    getFlightController().setRollPitchControlMode(oldRollPitchControlMode);
                    getFlightController().setYawControlMode(oldYawControlMode);
                    getFlightController().setVerticalControlMode(oldVerticalControlMode);
                }
                stepComplete(DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_NOT_IN_THE_AIR);
                return;
            }

            if (isStop) {
                stopCounter++;
                stopRotate();

                // Stop commands continue until the eleventh frame in the stop phase, which
                // restores the saved modes and completes without error.
                if (stopCounter > 10) {

                    destroy();
                    getFlightController().setRollPitchControlMode(oldRollPitchControlMode);
                    getFlightController().setYawControlMode(oldYawControlMode);
                    getFlightController().setVerticalControlMode(oldVerticalControlMode);
                    stepComplete(null);
                }
            } else {
                // The raw yaw is scaled by 0.1, e.g. 1234 becomes 123.4 degrees.
                double dataYaw = osdCommon.getYaw() * 0.1;

                // The first frame only records state; the first command is sent on the next frame.
                if (checkOnce) {
                    eventCount++;
                    DJILog.d("Test", "Enter checkOnce: " + (eventCount - 1), true, true);
                    checkOnce = false;
                    initialAngle = dataYaw + 180;
                    lastRotateAngle = dataYaw + 180;
                    // Starting at 180 matches the +180 offset applied to the target in
                    // checkYawAngle.
                    totalRotateAngle = 180;
                    DJILog.d("Test", "Total: " + totalRotateAngle, true, true);
                    oldRollPitchControlMode = getFlightController().getRollPitchControlMode();
                    oldYawControlMode = getFlightController().getYawControlMode();
                    oldVerticalControlMode = getFlightController().getVerticalControlMode();

                } else {
                    // The target check runs before any command, so the frame that confirms it
                    // sends nothing and stopping begins on the next frame.
                    if (checkYawAngle(dataYaw)) {
                        stopCounter = 0;
                        isStop = true;

                    } else {
                        rotate();

                    }
                }
            }
        }


    }

    /**
     * Pause, resume and cancel have empty bodies, so their callbacks are not called here.
     */
    @Override
    public void onPause(final DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {

    }

    @Override
    public void onResume(final DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {

    }

    @Override
    public void onCancel(final DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
    }

}
