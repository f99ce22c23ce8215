/*
 * Stand-in for the BlackBerry device API (net.rim.device.api): maps a key code to its key
 * character, here the code itself.
 */
package net.rim.device.api.ui;

public class Keypad
{
    public static char key(int keycode)
    {
        return (char) keycode;
    }
}
