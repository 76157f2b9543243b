package dji.sdk.AirLink;

/**
 * One antenna's link signal: its quality in percent and its strength as reported by the link.
 */
public class DJISignalInformation {
    private final int percent;
    private final int power;

    /**
     * Both values are kept as given; neither is checked against a range.
     */
    public DJISignalInformation(int percent, int power) {
        this.percent = percent;
        this.power = power;
    }

    public int getPercent() {
        return this.percent;
    }

    public int getPower() {
        return this.power;
    }
}
