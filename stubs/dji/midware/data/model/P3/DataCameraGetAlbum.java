// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import java.util.ArrayList;
import java.util.List;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Lists the files on the camera's card: the simulated aircraft keeps them under "camera.album" as
 * {index, fileType, createTime} records (added by the simulated camera, or by a test).
 */
public class DataCameraGetAlbum extends SimulatedCommand {

    private List<long[]> files() {
        return SimulatedAircraft.get("camera.album", new ArrayList<long[]>());
    }

    public int getCount() { return files().size(); }
    public int getIndex(int i) { return (int) files().get(i)[0]; }
    public int getFileType(int i) { return (int) files().get(i)[1]; }
    public long getCreateTime(int i) { return files().get(i)[2]; }
}
