// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** Vision system (2100 board) self-check push. A test sets the flags (true = fault) and posts it, as the aircraft would. */
public class Data2100GetPushCheckStatus {
    private static final Data2100GetPushCheckStatus instance = new Data2100GetPushCheckStatus();
    private boolean propellerCover;
    private boolean downSightLeft;
    private boolean downSightRight;
    private boolean foreSightLeft;
    private boolean foreSightRight;
    private boolean downSightDemark;
    private boolean foreSightDemark;
    private boolean usb1860;
    private boolean mcUart;
    private boolean swave;
    private boolean cpldConn;
    private boolean mcUartSend;
    private boolean autoExp;
    private boolean depthImage;
    private boolean vo;
    private boolean avoidance;
    private boolean store;
    private boolean inner;

    public static Data2100GetPushCheckStatus getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public boolean isPropellerCover() { return propellerCover; }
    public boolean isDownSightLeftAbnormal() { return downSightLeft; }
    public boolean isDownSightRightAbnormal() { return downSightRight; }
    public boolean isForeSightLeftAbnormal() { return foreSightLeft; }
    public boolean isForeSightRightAbnormal() { return foreSightRight; }
    public boolean isDownSightDemarkAbnormal() { return downSightDemark; }
    public boolean isForeSightDemarkAbnormal() { return foreSightDemark; }
    public boolean is1860UsbAbnormal() { return usb1860; }
    public boolean isMCUARTAbnormal() { return mcUart; }
    public boolean isSwaveAbnormal() { return swave; }
    public boolean isCPLDConnAbnormal() { return cpldConn; }
    public boolean isMCUARTSendAbnormal() { return mcUartSend; }
    public boolean isAutoExpAbnormal() { return autoExp; }
    public boolean isDepthImageAbnormal() { return depthImage; }
    public boolean isVOAbnormal() { return vo; }
    public void setVOAbnormal(boolean vo) { this.vo = vo; }
    public boolean isAvoidanceAbnormal() { return avoidance; }
    public boolean isStoreAbnormal() { return store; }
    public boolean isInnerAbnormal() { return inner; }
}
