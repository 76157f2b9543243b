// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.manager.P3;

import dji.midware.data.params.P3.ParamInfo;

/** Same parameters as ParamManager. */
public class FlycParamInfoManager {
    public static ParamInfo read(String name) {
        return ParamManager.read(name);
    }
}
