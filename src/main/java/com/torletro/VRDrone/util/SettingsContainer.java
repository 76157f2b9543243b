/*
 * Creates the debug logger first, then the preferences cache for the application. It exposes the
 * cache as a public field and the logger through a getter.
 */
package com.torletro.VRDrone.util;

import com.torletro.VRDrone.Application;

public class SettingsContainer
{
    @SuppressWarnings("WeakerAccess")
    public AppPreferences settings;

    private DebugLogger logger;

    public SettingsContainer(Application application)
    {
        logger = new DebugLogger();
        settings = new AppPreferences(application);
    }

    public DebugLogger getLogger()
    {
        return logger;
    }
}
