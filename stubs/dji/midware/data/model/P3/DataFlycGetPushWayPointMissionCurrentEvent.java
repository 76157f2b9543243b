// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * Waypoint mission event pushed by the flight controller: type 1 mission finished (with its repeat
 * value), type 2 waypoint reached. A test sets the values and posts it.
 */
public class DataFlycGetPushWayPointMissionCurrentEvent {
    private static final DataFlycGetPushWayPointMissionCurrentEvent instance = new DataFlycGetPushWayPointMissionCurrentEvent();
    private int eventType;
    private int finishIncidentIsRepeat;

    public static DataFlycGetPushWayPointMissionCurrentEvent getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public int getEventType() { return eventType; }
    public void setEventType(int eventType) { this.eventType = eventType; }
    public int getFinishIncidentIsRepeat() { return finishIncidentIsRepeat; }
    public void setFinishIncidentIsRepeat(int finishIncidentIsRepeat) { this.finishIncidentIsRepeat = finishIncidentIsRepeat; }
}
