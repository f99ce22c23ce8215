/*
 * Stand-in for the BlackBerry device API (net.rim.device.api): the global event listener that
 * simple.video.SimpleCanvas implements.
 */
package net.rim.device.api.system;

public interface GlobalEventListener
{
    void eventOccurred(long guid, int data0, int data1, Object object0, Object object1);
}
