// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedCommand;

/**
 * Reads gimbal user parameters into the parameter cache (ParamInfoManager), which in the
 * simulated aircraft already holds what was last written.
 */
public class DataGimbalGetUserParams extends SimulatedCommand {
    private static final DataGimbalGetUserParams instance = new DataGimbalGetUserParams();
    private String[] infos;

    public static DataGimbalGetUserParams getInstance() { return instance; }

    public DataGimbalGetUserParams setInfos(String[] infos) { this.infos = infos; return this; }
}
