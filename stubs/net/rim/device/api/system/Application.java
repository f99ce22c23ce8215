/*
 * Stand-in for the BlackBerry device API (net.rim.device.api), which no registry serves. It holds
 * only what simple.video.SimpleCanvas calls. On MicroEmulator nothing sends BlackBerry key or
 * global events: the MIDP callbacks deliver the keys.
 */
package net.rim.device.api.system;

import java.util.Vector;

public class Application
{
    private Vector vecKeyListeners = new Vector();
    private Vector vecGlobalEventListeners = new Vector();

    public void addKeyListener(KeyListener pListener)
    {
        vecKeyListeners.addElement(pListener);
    }

    public void addGlobalEventListener(GlobalEventListener pListener)
    {
        vecGlobalEventListeners.addElement(pListener);
    }
}
