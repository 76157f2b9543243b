// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import dji.midware.data.model.base.SimulatedAircraft;

/**
 * The aircraft's push of a file the camera just stored. store() is what the simulated camera
 * does after a shot or a recording: it adds the file to the album ("camera.album", see
 * DataCameraGetAlbum) and pushes it. A test may also set the fields and post it.
 */
public class DataCameraGetPushNewFile {
    public static final int JPG = 0;
    public static final int DNG = 1;
    public static final int MOV = 2;
    public static final int MP4 = 3;

    private static final DataCameraGetPushNewFile instance = new DataCameraGetPushNewFile();

    private int index;
    private int fileType;
    private long createTime;

    public static DataCameraGetPushNewFile getInstance() {
        return instance;
    }

    static void store(int fileType) {
        List<long[]> album = new ArrayList<>(SimulatedAircraft.get("camera.album", new ArrayList<long[]>()));
        int index = album.size() + 1;
        long now = System.currentTimeMillis();
        album.add(new long[]{index, fileType, now});
        SimulatedAircraft.put("camera.album", album);
        instance.setIndex(index).setFileType(fileType).setCreateTime(now).post();
    }

    public void post() {
        // Delivered on the link's own thread, as the aircraft's pushes arrive: background
        // subscribers read the fields before the simulated camera changes them again.
        Thread link = new Thread(() -> EventBus.getDefault().post(this));
        link.start();
        try { link.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    public int getIndex() { return index; }
    public int getFileType() { return fileType; }
    public long getCreateTime() { return createTime; }

    public DataCameraGetPushNewFile setIndex(int index) { this.index = index; return this; }
    public DataCameraGetPushNewFile setFileType(int fileType) { this.fileType = fileType; return this; }
    public DataCameraGetPushNewFile setCreateTime(long createTime) { this.createTime = createTime; return this; }
}
