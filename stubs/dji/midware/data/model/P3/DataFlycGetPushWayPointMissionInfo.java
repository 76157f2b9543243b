// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * Mission state pushed by the flight controller. Mission type 1 waypoint (target waypoint, current
 * status, running status, error code), 2 hot point (status, radius in hundredths of a metre,
 * reason), 3 follow-me (status, distance in hundredths, reason). A test sets the values and posts it.
 */
public class DataFlycGetPushWayPointMissionInfo {
    private static final DataFlycGetPushWayPointMissionInfo instance = new DataFlycGetPushWayPointMissionInfo();
    private int missionType;
    private int targetWayPoint;
    private int currentStatus;
    private RunningStatus runningStatus = RunningStatus.NotRunning;
    private int errorNotification;
    private int hotPointMissionStatus;
    private int hotPointRadius;
    private int hotPointReason;
    private int followMeStatus;
    private int followMeDistance;
    private int followMeReason;

    public static DataFlycGetPushWayPointMissionInfo getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public int getMissionType() { return missionType; }
    public void setMissionType(int missionType) { this.missionType = missionType; }
    public int getTargetWayPoint() { return targetWayPoint; }
    public void setTargetWayPoint(int targetWayPoint) { this.targetWayPoint = targetWayPoint; }
    public int getCurrentStatus() { return currentStatus; }
    public void setCurrentStatus(int currentStatus) { this.currentStatus = currentStatus; }
    public RunningStatus getRunningStatus() { return runningStatus; }
    public void setRunningStatus(RunningStatus runningStatus) { this.runningStatus = runningStatus; }
    public int getErrorNotification() { return errorNotification; }
    public void setErrorNotification(int errorNotification) { this.errorNotification = errorNotification; }
    public int getHotPointMissionStatus() { return hotPointMissionStatus; }
    public void setHotPointMissionStatus(int hotPointMissionStatus) { this.hotPointMissionStatus = hotPointMissionStatus; }
    public int getHotPointRadius() { return hotPointRadius; }
    public void setHotPointRadius(int hotPointRadius) { this.hotPointRadius = hotPointRadius; }
    public int getHotPointReason() { return hotPointReason; }
    public void setHotPointReason(int hotPointReason) { this.hotPointReason = hotPointReason; }
    public int getFollowMeStatus() { return followMeStatus; }
    public void setFollowMeStatus(int followMeStatus) { this.followMeStatus = followMeStatus; }
    public int getFollowMeDistance() { return followMeDistance; }
    public void setFollowMeDistance(int followMeDistance) { this.followMeDistance = followMeDistance; }
    public int getFollowMeReason() { return followMeReason; }
    public void setFollowMeReason(int followMeReason) { this.followMeReason = followMeReason; }

    public enum RunningStatus { NotRunning, Running, Paused }
}
