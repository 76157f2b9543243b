package com.torletro.VRDrone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DroneUtilsTest {

    @Test
    public void convertsUnits() {
        // With the flag true the value passes through unchanged; with false, 10 becomes exactly
        // 33.
        assertEquals(33f, DroneUtils.toFeet(10f, false), 0f);
        assertEquals(10f, DroneUtils.toFeet(10f, true), 0f);
        // 10 m/s is 36 km/h and about 22.369 mph.
        assertEquals(36f, DroneUtils.metersPerSecondToKmh(10f), 1e-4f);
        assertEquals(22.369f, DroneUtils.metersPerSecondToMph(10.0), 1e-3f);
        assertEquals(5.0, DroneUtils.magnitude(3, 4, 0), 1e-9);
        // The sixth decimal 8 rounds the fifth up: 12.3456789 becomes 12.34568.
        assertEquals(12.34568, DroneUtils.round5(12.3456789), 1e-9);
    }

    @Test
    public void rejectsZeroNaNAndOutOfRangeCoordinates() {
        assertTrue(DroneUtils.isValidCoordinate(47.5, 8.5));
        // A zero latitude, a longitude over 180 and NaN are all rejected, and the one-argument
        // overload rejects null.
        assertFalse(DroneUtils.isValidCoordinate(0, 8.5));
        assertFalse(DroneUtils.isValidCoordinate(47.5, 181));
        assertFalse(DroneUtils.isValidCoordinate(Double.NaN, 8.5));
        assertFalse(DroneUtils.isValidCoordinate(null));
    }

    @Test
    public void deleteStaleFilesRemovesEveryEmptyFileInTheFolder() throws Exception {
        File folder = Files.createTempDirectory("DebugLogs").toFile();
        for (String name : new String[] {"a.txt", "b.txt", "c.txt", "d.txt"}) {
            assertTrue(new File(folder, name).createNewFile());
        }
        // With false, all four empty files are deleted, leaving the folder empty so it can be
        // removed.
        DroneUtils.deleteStaleFiles(folder, false);
        assertEquals(0, folder.list().length);
        folder.delete();
    }
}
