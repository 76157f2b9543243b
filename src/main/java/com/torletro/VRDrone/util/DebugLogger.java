/*
 * Writes timestamped debug lines to a per-instance text file in a DebugLogs directory and mirrors
 * each line to logcat under the tag logger+. If the file cannot be opened, writer stays null and
 * lines go only to logcat.
 */
package com.torletro.VRDrone.util;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DebugLogger
{
    private BufferedWriter writer;

    public DebugLogger()
    {
        try
        {
            File debugDirectory = DroneUtils.getOsmoDirectory("DebugLogs");
            DroneUtils.deleteStaleFiles(debugDirectory, false);
        }
        catch (IOException e)
        {
        }

        String timestamp = DroneUtils.currentTimestamp();

        try
        {
            // Slashes and colons in the timestamp become dots, so 12:30:45 turns into 12.30.45,
            // because a slash would otherwise split the name into directories.
            File osmoFile = DroneUtils.getOsmoFile("DebugLogs", timestamp.replace("/", ".").replace(":", ".") + ".txt");
            writer = new BufferedWriter(new FileWriter(osmoFile, true));
        }
        catch (IOException e)
        {
            writer = null;
        }
    }

    public void log(String text)
    {
        try
        {
            if (writer != null)
            {
                Log.d("logger+", text);
                // Each line is the current timestamp, then '>', then the text, and it is flushed
                // at once.
                writer.write(DroneUtils.currentTimestamp() + ">" + text);
                writer.write("\n\r");
                writer.flush();
            }
            else
            {
                Log.d("logger+", text);
            }
        }
        catch (IOException e)
        {
            // After any write error the file is closed and abandoned for the rest of this logger's
            // life.
            try
            {
                writer.close();
            }
            catch (IOException ignored)
            {
            }
            writer = null;
        }
    }
}
