// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;
import dji.midware.flyzone.model.FlightLimitArea;

import java.util.ArrayList;

/**
 * The flight controller's no-fly push: how near the aircraft is to a limit area, what it does about
 * it, and the areas around it. A test sets it and posts it, as the aircraft would.
 */
public class DataFlycGetPushForbidStatus {
    private static final DataFlycGetPushForbidStatus instance = new DataFlycGetPushForbidStatus();

    public enum DJIFlightLimitAreaState {
        None(0), NearLimit(1), InHalfLimit(2), InSlowDownArea(3), InnerLimit(4);

        private final int data;

        DJIFlightLimitAreaState(int data) { this.data = data; }
        public int value() { return data; }
    }

    public enum DJIFlightLimitActionEvent {
        None(0), ExitLanding(1), Collision(2), StartLanding(3);

        private final int data;

        DJIFlightLimitActionEvent(int data) { this.data = data; }
        public int value() { return data; }
    }

    private DJIFlightLimitAreaState flightLimitAreaState = DJIFlightLimitAreaState.None;
    private DJIFlightLimitActionEvent flightLimitActionEvent = DJIFlightLimitActionEvent.None;
    private ArrayList<FlightLimitArea> flightLimitAreaModels = new ArrayList<>();

    public static DataFlycGetPushForbidStatus getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public DJIFlightLimitAreaState getFlightLimitAreaState() { return flightLimitAreaState; }
    public void setFlightLimitAreaState(DJIFlightLimitAreaState state) { this.flightLimitAreaState = state; }
    public DJIFlightLimitActionEvent getDJIFlightLimitActionEvent() { return flightLimitActionEvent; }
    public void setDJIFlightLimitActionEvent(DJIFlightLimitActionEvent event) { this.flightLimitActionEvent = event; }
    public ArrayList<FlightLimitArea> getFlightLimitAreaModels() { return flightLimitAreaModels; }
    public void setFlightLimitAreaModels(ArrayList<FlightLimitArea> areas) { this.flightLimitAreaModels = areas; }
}
