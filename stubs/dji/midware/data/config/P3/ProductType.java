// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.config.P3;

public enum ProductType {
    None,
    litchiS,
    litchiC,
    litchiX,
    Longan
}
