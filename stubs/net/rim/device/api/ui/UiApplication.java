/*
 * Stand-in for the BlackBerry device API (net.rim.device.api): one application object, never
 * null, with which simple.video.SimpleCanvas registers its listeners.
 */
package net.rim.device.api.ui;

import net.rim.device.api.system.Application;

public class UiApplication extends Application
{
    private static UiApplication pUiApplication = new UiApplication();

    public static UiApplication getUiApplication()
    {
        return pUiApplication;
    }
}
