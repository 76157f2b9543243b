// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * The remote controller's custom buttons C1 and C2 (true while held down) as it pushes them. A
 * test presses or releases them, then post().
 */
public class DataRcGetPushCustomButtons {
    private static final DataRcGetPushCustomButtons instance = new DataRcGetPushCustomButtons();
    private boolean c1Down;
    private boolean c2Down;

    public static DataRcGetPushCustomButtons getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public boolean isC1Down() { return c1Down; }
    public void setC1Down(boolean down) { this.c1Down = down; }
    public boolean isC2Down() { return c2Down; }
    public void setC2Down(boolean down) { this.c2Down = down; }
}
