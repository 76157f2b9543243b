/*
 * Logs one line through DebugLogger with external storage mounted and checks that exactly one file
 * appears in the debug log folder holding that line.
 */
package com.torletro.VRDrone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DebugLoggerTest {

    @Test
    public void writesWhatIsLoggedIntoTheDebugLogFolder() throws Exception {
        // External storage has to be mounted before logging, since the log folder is looked up
        // under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new DebugLogger().log("SDK Registration state: refused");
        File[] logs = new File(Environment.getExternalStorageDirectory(), "OSMO_360/DebugLogs").listFiles();
        assertEquals(1, logs.length);
        // The message follows a '>' in the file, so something is written before it on the same
        // line.
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains(">SDK Registration state: refused"));
    }
}
