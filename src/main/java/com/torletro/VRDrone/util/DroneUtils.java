/*
 * Helpers for drone telemetry, unit conversion, app storage and UI. Velocity components are folded
 * into a single speed, and metric values are converted to feet, mph or km/h. Files live under an
 * "OSMO_360" folder on external storage, and a recursive sweep deletes old or empty ones. Other
 * helpers validate coordinates, parse numbers in the device locale and skip redundant ImageView
 * updates.
 */
package com.torletro.VRDrone.util;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Environment;
import android.widget.ImageView;

import dji.sdk.FlightController.DJIFlightControllerDataType;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DroneUtils {

    /**
     * Age limit for deleteStaleFiles: seven days, or 604,800,000 ms.
     */
    private static long retentionMillis = TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS);

    private static final String[] isoValues = {
            "Auto", "", "", "100", "200", "400", "800", "1600", "3200", "6400", "12800", "25600"
    };

    private static final String[] apertureValues = {
            "1.7", "1.8", "2.0", "2.2", "2.5", "2.8", "3.2", "3.5", "4.0", "4.5", "5.0",
            "5.6", "6.3", "7.1", "8.0", "9.0", "10", "11", "13", "14", "16", "18", "20", "22"
    };

    /**
     * Speed is the Euclidean length of the three velocity components; for example, velocities 3, 4
     * and 0 give 5.
     */
    public static double speedOf(DJIFlightControllerDataType.DJIFlightControllerCurrentState currentState) {
        return magnitude(currentState.getVelocityX(), currentState.getVelocityY(), currentState.getVelocityZ());
    }

    public static double magnitude(double x, double y, double z) {
        return Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * Rounds to five decimals by scaling, rounding to a long and scaling back: 1.234567 becomes
     * 123456.7, which rounds to 123457 and gives 1.23457.
     */
    public static double round5(double num) {
        return Math.round(num * 100000) / 100000d;
    }

    /**
     * converts meters to feet
     * @param value value is supposed to be in meters
     * @param toMeters if true, the value is returned unchanged
     * @return value in feet if toMeters = false or meters if toMeters is true
     */
    public static float toFeet(float value, boolean toMeters) {
        // Feet are rounded to whole numbers, so 10 m gives 32.8084 and returns 33.0.
        if (!toMeters) {
            return Math.round(metersToFeet(value));
        } else {
            return value;
        }
    }

    // Converting meters to feet.
    public static float metersToFeet(float meters) {
        return meters * 3.28084f;
    }

    public static float metersPerSecondToMph(float metersPerSecond) {
        return metersPerSecond * 2.236936292054402f;
    }
    /**
     * The double overload multiplies in double precision and only narrows to float at the end.
     */
    public static float metersPerSecondToMph(double metersPerSecond) {
        return (float) (metersPerSecond * 2.236936330795288);
    }

    public static float metersPerSecondToKmh(float metersPerSecond) {
        return metersPerSecond * 3.6f;
    }
    public static float metersPerSecondToKmh(double metersPerSecond) {
        return (float) (metersPerSecond * 3.6f);
    }

    /**
     * Every storage call below fails fast with an IOException when the external volume isn't
     * mounted.
     */
    private static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getOsmoDirectory(String subFolder) throws IOException {
        if (!isExternalStorageMounted()) {
            throw new IOException("External storage is not writable");
        }

        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "OSMO_360" + File.separator + subFolder);
        // An existing folder is reused as is; mkdirs also creates missing parent folders, and a
        // failed creation becomes an IOException.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Failure creating folder");
        }
        return folder;
    }

    /**
     * Makes sure the folder exists but only builds the File path; the file itself isn't created.
     */
    public static File getOsmoFile(String subFolder, String fileName) throws IOException {
        return new File(getOsmoDirectory(subFolder), fileName);
    }

    /**
     * Sweeps children before their parent and swallows every exception, so a partial failure
     * leaves the rest of the tree processed.
     */
    public static void deleteStaleFiles(File source, boolean forceDelete) {
        try {
            // Plain files and empty directories skip the loop and go straight to the age check.
            if (source.isDirectory() && (source.listFiles() != null) && (source.listFiles().length > 0)) {
                // The listing is read once, so entries removed during the loop don't shift the
                // ones still to visit.
                File[] children = source.listFiles();
                for (int i = 0; i < children.length; i++) {
                    // A failing entry does not stop the others
                    try {
                        deleteStaleFiles(children[i], forceDelete);
                    } catch (Exception e) {
                        continue;
                    }
                }
            }

            // Delete if we were asked or if zero-bytes or it isn't modified for a while
            if (forceDelete || (source.length() == 0) || (source.lastModified() + retentionMillis < System.currentTimeMillis())) {
                // A directory is only removed if the sweep emptied it, so one still holding fresh
                // files survives.
                source.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks NaN, the range limits of ±90 latitude and ±180 longitude, and an exact zero on either
     * axis, in that order. For example, (45.0, 0.0) is rejected because of its longitude.
     */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        if (Double.isNaN(latitude)) {
            return false;
        }
        if (latitude < -90) {
            return false;
        }
        if (latitude > 90) {
            return false;
        }
        if (latitude == 0) {
            return false;
        }
        if (Double.isNaN(longitude)) {
            return false;
        }

        if (longitude < -180) {
            return false;
        }
        if (longitude > 180) {
            return false;
        }
        if (longitude == 0) {
            return false;
        }
        return true;
    }

    /**
     * A null location counts as invalid instead of throwing.
     */
    public static boolean isValidLocation(Location location) {
        return location == null ? false : isValidCoordinate(location.getLatitude(), location.getLongitude());
    }
    public static boolean isValidCoordinate(DJIFlightControllerDataType.DJILocationCoordinate2D coordinate2d) {
        return coordinate2d == null ? false : isValidCoordinate(coordinate2d.getLatitude(), coordinate2d.getLongitude());
    }

    @SuppressLint("SimpleDateFormat")
    public static String currentTimestamp() {
        // Uses the default time zone and a 24-hour clock.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    }

    /**
     * Text is parsed in the device locale first, so "1,5" reads as 1.5 where the comma is the
     * decimal separator. Parsing stops at the first character that can't be read.
     */
    public static double parseLocaleDouble(String value) {
        double parsed;
        try {
            parsed = NumberFormat.getInstance(Locale.getDefault()).parse(value).doubleValue();
        } catch (ParseException e) {
            // Used only when the locale parse fails; it can still throw NumberFormatException.
            parsed = Double.parseDouble(value);
        }
        return parsed;
    }

    public static float parseLocaleFloat(String value) {
        float parsed;
        try {
            parsed = NumberFormat.getInstance(Locale.getDefault()).parse(value).floatValue();
        } catch (ParseException e) {
            parsed = Float.parseFloat(value);
        }
        return parsed;
    }

    public static void setImageResourceIfChanged(ImageView iv, int resId) {
        // The tag stores the last resource id so repeat calls skip reloading the image; a tag set
        // elsewhere must be an Integer for the cast.
        if (iv != null && (iv.getTag() == null || (Integer) iv.getTag() != resId)) {
            iv.setImageResource(resId);
            iv.setTag(resId);
        }
    }

}
