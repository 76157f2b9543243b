// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.params.P3;

/** A named flight-controller parameter and its value. */
public class ParamInfo {
    public String name;
    public Number value;

    public ParamInfo(String name, Number value) {
        this.name = name;
        this.value = value;
    }
}
