// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * Link signal quality pushed by the aircraft: either the remote controller's uplink
 * (isGetRcQuality) or the Lightbridge downlink. A test sets the values and posts it.
 */
public class DataOsdGetPushSignalQuality {
    private static final DataOsdGetPushSignalQuality instance = new DataOsdGetPushSignalQuality();
    private boolean getRcQuality;
    private int upSignalQuality;
    private int downSignalQuality;
    private int aerial1UpSignalQuality;
    private int aerial2UpSignalQuality;
    private int aerial1DownSignalQuality;
    private int aerial2DownSignalQuality;
    private byte[] recData = new byte[0];

    public static DataOsdGetPushSignalQuality getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public boolean isGetRcQuality() { return getRcQuality; }
    public void setGetRcQuality(boolean getRcQuality) { this.getRcQuality = getRcQuality; }
    public int getUpSignalQuality() { return upSignalQuality; }
    public void setUpSignalQuality(int upSignalQuality) { this.upSignalQuality = upSignalQuality; }
    public int getDownSignalQuality() { return downSignalQuality; }
    public void setDownSignalQuality(int downSignalQuality) { this.downSignalQuality = downSignalQuality; }
    public int getAerial1UpSignalQuality() { return aerial1UpSignalQuality; }
    public void setAerial1UpSignalQuality(int value) { this.aerial1UpSignalQuality = value; }
    public int getAerial2UpSignalQuality() { return aerial2UpSignalQuality; }
    public void setAerial2UpSignalQuality(int value) { this.aerial2UpSignalQuality = value; }
    public int getAerial1DownSignalQuality() { return aerial1DownSignalQuality; }
    public void setAerial1DownSignalQuality(int value) { this.aerial1DownSignalQuality = value; }
    public int getAerial2DownSignalQuality() { return aerial2DownSignalQuality; }
    public void setAerial2DownSignalQuality(int value) { this.aerial2DownSignalQuality = value; }
    /** The raw payload: longer than two bytes when it carries the second antenna. */
    public byte[] getRecData() { return recData; }
    public void setRecData(byte[] recData) { this.recData = recData; }
}
