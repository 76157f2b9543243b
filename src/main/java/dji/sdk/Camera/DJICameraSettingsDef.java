/*
 * Holds the camera setting value types as nested enums and plain parameter holders. Most enums
 * pair each constant with the integer code the camera uses and offer a static find that scans
 * values() in declaration order, returning Unknown when no code matches. The other enums carry no
 * code, and the two nested classes only hold fields. Callbacks in this package turn a code read
 * from a camera reply into one of these constants through find.
 */
package dji.sdk.Camera;

/**
 * The camera settings' value types.
 */
public class DJICameraSettingsDef {

    /**
     * Has no code field and no find; Unknown is declared last, so it follows the named modes in
     * values() and in ordinal().
     */
    public enum CameraShootPhotoMode {
        Single,
        HDR,
        Burst,
        AEBCapture,
        Interval,
        TimeLapse,
        RAWBurst,
        Unknown
    }

    /**
     * The camera's work mode; the value is the mode code the camera pushes (see
     * DataCameraGetMode.MODE).
     */
    public enum CameraMode {
        /**
         * The codes run 0 to 3 for the real modes, with 255 kept for Unknown.
         */
        ShootPhoto(0),
        RecordVideo(1),
        Playback(2),
        MediaDownload(3),
        Unknown(255);

        /**
         * Final, so each constant keeps the code it was declared with.
         */
        private final int value;

        CameraMode(int value) {
            this.value = value;
        }

        /**
         * Gives the code to send back to the camera, e.g. RecordVideo gives 1.
         */
        public int value() {
            return this.value;
        }

        /**
         * Returns the first constant whose code equals value; a code with no constant, such as 7,
         * falls through to Unknown, and 255 also gives Unknown.
         */
        public static CameraMode find(int value) {
            for (CameraMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return Unknown;
        }
    }

    public enum CameraExposureMode {
        /**
         * The codes start at 1, so a code of 0 reads back as Unknown through find.
         */
        Program(1),
        ShutterPriority(2),
        AperturePriority(3),
        Manual(4),
        Unknown(255);

        private final int value;

        CameraExposureMode(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Same scan as the other enums: find(3) gives AperturePriority, find(9) gives Unknown.
         */
        public static CameraExposureMode find(int value) {
            for (CameraExposureMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return Unknown;
        }
    }

    /** Looked up by position: the camera's format code is the index. */
    public enum CameraPhotoFileFormat {
        /**
         * With lookup by position, moving a constant changes which format a code names; Unknown
         * sits at index 3.
         */
        RAW,
        JPEG,
        RAWAndJPEG,
        Unknown
    }

    /**
     * Has find but no value(), so a quality can be read from a code but its code is not handed
     * out.
     */
    public enum CameraPhotoQuality {
        Normal(0),
        Fine(1),
        Excellent(2),
        Unknown(255);

        private final int value;

        CameraPhotoQuality(int value) {
            this.value = value;
        }

        public static CameraPhotoQuality find(int value) {
            for (CameraPhotoQuality quality : values()) {
                if (quality.value == value) {
                    return quality;
                }
            }
            return Unknown;
        }
    }

    public enum CameraPhotoBurstCount {
        /**
         * The codes are the photo counts themselves, so find(5) gives BurstCount_5 and find(4)
         * gives Unknown.
         */
        BurstCount_3(3),
        BurstCount_5(5),
        BurstCount_7(7),
        Unknown(255);

        private final int value;

        CameraPhotoBurstCount(int value) {
            this.value = value;
        }

        public static CameraPhotoBurstCount find(int value) {
            for (CameraPhotoBurstCount count : values()) {
                if (count.value == value) {
                    return count;
                }
            }
            return Unknown;
        }
    }

    /** Sharpness-like steps: the camera sends -3, 0 and 3. */
    public enum CameraContrast {
        Soft,
        Standard,
        Hard,
        Unknown
    }

    public enum CameraDigitalFilter {
        /**
         * The codes 0 to 5 are contiguous, so find(6) gives Unknown.
         */
        None(0),
        Art(1),
        BlackAndWhite(2),
        Bright(3),
        DCinelike(4),
        Portrait(5),
        Unknown(255);

        private final int value;

        CameraDigitalFilter(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public static CameraDigitalFilter find(int value) {
            for (CameraDigitalFilter filter : values()) {
                if (filter.value == value) {
                    return filter;
                }
            }
            return Unknown;
        }
    }

    public enum CameraPhotoTimeLapseFileFormat {
        /**
         * Only 0 and 1 name a format; any other code maps to Unknown.
         */
        Video(0),
        JPEGAndVideo(1),
        Unknown(255);

        private final int value;

        CameraPhotoTimeLapseFileFormat(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public static CameraPhotoTimeLapseFileFormat find(int value) {
            for (CameraPhotoTimeLapseFileFormat format : values()) {
                if (format.value == value) {
                    return format;
                }
            }
            return Unknown;
        }
    }

    /** The value is the camera's video format code (1920x1080 is 10, the slow-motion format). */
    public enum CameraVideoResolution {
        /**
         * The codes are not contiguous: only 0, 4, 10, 16, 22 and 24 name a resolution, so find(5)
         * gives Unknown.
         */
        Resolution_640x480(0),
        Resolution_1280x720(4),
        Resolution_1920x1080(10),
        Resolution_2704x1520(16),
        Resolution_3840x2160(22),
        Resolution_4096x2160(24),
        Unknown(255);

        private final int value;

        CameraVideoResolution(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public static CameraVideoResolution find(int value) {
            for (CameraVideoResolution resolution : values()) {
                if (resolution.value == value) {
                    return resolution;
                }
            }
            return Unknown;
        }
    }

    /** The value is the camera's fps code (120fps is 7, the slow-motion rate). */
    public enum CameraVideoFrameRate {
        /**
         * The codes 0 to 7 follow rising frame rate, one step per constant.
         */
        FrameRate_23_976fps(0),
        FrameRate_24fps(1),
        FrameRate_25fps(2),
        FrameRate_29_970fps(3),
        FrameRate_30fps(4),
        FrameRate_50fps(5),
        FrameRate_60fps(6),
        FrameRate_120fps(7),
        Unknown(255);

        private final int value;

        CameraVideoFrameRate(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public static CameraVideoFrameRate find(int value) {
            for (CameraVideoFrameRate rate : values()) {
                if (rate.value == value) {
                    return rate;
                }
            }
            return Unknown;
        }
    }

    /**
     * Plain public fields with no checks; both ints are 0 until set.
     */
    public static class CameraPhotoAEBParam {
        public int exposureOffset;
        public int captureCount;
    }

    /** Interval shooting: how many photos, and the seconds between two. */
    public static class CameraPhotoIntervalParam {
    }
}
