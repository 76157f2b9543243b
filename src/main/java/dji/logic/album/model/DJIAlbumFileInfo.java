package dji.logic.album.model;

/**
 * One file of the camera's album: its index on the card, its type code (0 JPG, 1 DNG, 2 MOV,
 * 3 MP4, 4 panorama), when it was made, and for a panorama how many shots are saved.
 */
public class DJIAlbumFileInfo {
    /**
     * Fields are set directly; nothing checks the type code or the index.
     */
    public int index;
    public int fileType;
    public long createTime;
    public int savedNumber;
}
