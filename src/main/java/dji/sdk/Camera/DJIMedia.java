package dji.sdk.Camera;

import java.util.Locale;

import dji.logic.album.model.DJIAlbumFileInfo;

/**
 * One file on the camera's card. Its name is made as the camera names files: DJI_, the four-digit
 * index, and the extension of its type.
 */
public class DJIMedia {

    public enum MediaType {
        JPG(0, "JPG"),
        DNG(1, "DNG"),
        MOV(2, "MOV"),
        MP4(3, "MP4"),
        Panorama(4, "JPG"),
        Unknown(255, "");

        private final int value;
        private final String extension;

        MediaType(int value, String extension) {
            this.value = value;
            this.extension = extension;
        }

        public static MediaType find(int value) {
            for (MediaType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return Unknown;
        }
    }

    private final DJIAlbumFileInfo fileInfo;

    public DJIMedia(DJIAlbumFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public String getFileName() {
        return String.format(Locale.US, "DJI_%04d.%s", this.fileInfo.index, getMediaType().extension);
    }

    public MediaType getMediaType() {
        return MediaType.find(this.fileInfo.fileType);
    }
}
