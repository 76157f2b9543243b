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
    public void setPropellerCover(boolean propellerCover) { this.propellerCover = propellerCover; }
    public boolean isDownSightLeftAbnormal() { return downSightLeft; }
    public void setDownSightLeftAbnormal(boolean downSightLeft) { this.downSightLeft = downSightLeft; }
    public boolean isDownSightRightAbnormal() { return downSightRight; }
    public void setDownSightRightAbnormal(boolean downSightRight) { this.downSightRight = downSightRight; }
    public boolean isForeSightLeftAbnormal() { return foreSightLeft; }
    public void setForeSightLeftAbnormal(boolean foreSightLeft) { this.foreSightLeft = foreSightLeft; }
    public boolean isForeSightRightAbnormal() { return foreSightRight; }
    public void setForeSightRightAbnormal(boolean foreSightRight) { this.foreSightRight = foreSightRight; }
    public boolean isDownSightDemarkAbnormal() { return downSightDemark; }
    public void setDownSightDemarkAbnormal(boolean downSightDemark) { this.downSightDemark = downSightDemark; }
    public boolean isForeSightDemarkAbnormal() { return foreSightDemark; }
    public void setForeSightDemarkAbnormal(boolean foreSightDemark) { this.foreSightDemark = foreSightDemark; }
    public boolean is1860UsbAbnormal() { return usb1860; }
    public void set1860UsbAbnormal(boolean usb1860) { this.usb1860 = usb1860; }
    public boolean isMCUARTAbnormal() { return mcUart; }
    public void setMCUARTAbnormal(boolean mcUart) { this.mcUart = mcUart; }
    public boolean isSwaveAbnormal() { return swave; }
    public void setSwaveAbnormal(boolean swave) { this.swave = swave; }
    public boolean isCPLDConnAbnormal() { return cpldConn; }
    public void setCPLDConnAbnormal(boolean cpldConn) { this.cpldConn = cpldConn; }
    public boolean isMCUARTSendAbnormal() { return mcUartSend; }
    public void setMCUARTSendAbnormal(boolean mcUartSend) { this.mcUartSend = mcUartSend; }
    public boolean isAutoExpAbnormal() { return autoExp; }
    public void setAutoExpAbnormal(boolean autoExp) { this.autoExp = autoExp; }
    public boolean isDepthImageAbnormal() { return depthImage; }
    public void setDepthImageAbnormal(boolean depthImage) { this.depthImage = depthImage; }
    public boolean isVOAbnormal() { return vo; }
    public void setVOAbnormal(boolean vo) { this.vo = vo; }
    public boolean isAvoidanceAbnormal() { return avoidance; }
    public void setAvoidanceAbnormal(boolean avoidance) { this.avoidance = avoidance; }
    public boolean isStoreAbnormal() { return store; }
    public void setStoreAbnormal(boolean store) { this.store = store; }
    public boolean isInnerAbnormal() { return inner; }
    public void setInnerAbnormal(boolean inner) { this.inner = inner; }
}
