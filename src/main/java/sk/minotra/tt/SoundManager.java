/*
 * Holds one MMAPI Player at a time: Play stops the previous one, builds a player for the listed
 * file and type, sets the level of the sound's channel and the loop count, then starts it.
 * LoadPlayList must come before Play; until then the null arrays fail inside Play's try and are
 * only traced.
 */
package sk.minotra.tt;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import simple.debug.DebugOutput;

/**
 * Plays the sounds of a play list through MMAPI, one at a time on each channel. Where the device
 * cannot play, the failure is swallowed and the game stays silent.
 */
public class SoundManager
{
    private String[] aFiles;
    private String[] aTypes;
    private int[] aVolumes;
    private Player pPlayer = null;
    private boolean bSoundOn = true;

    /**
     * iChannels must be at least 1, as getChannel takes the sound index modulo it.
     */
    public SoundManager(int iChannels)
    {
        aVolumes = new int[iChannels];
        for (int i = 0; i < iChannels; i++)
            aVolumes[i] = 100;
    }

    public void LoadPlayList(String[] aFiles, String[] aTypes, int[] aFlags)
    {
        this.aFiles = aFiles;
        this.aTypes = aTypes;
    }

    public int getChannel(int iSound)
    {
        // With 2 channels, sound 2 uses channel 0 and sound 1 uses channel 1.
        return iSound % aVolumes.length;
    }

    public void SetVolume(int iChannel, int iVolume)
    {
        aVolumes[iChannel] = iVolume;
    }

    /**
     * iLoops -1 plays for ever, 1 once.
     */
    public void Play(int iSound, int iLoops)
    {
        // With sound off, a player already running is not stopped.
        if (!bSoundOn)
            return;
        Stop();
        try
        {
            pPlayer = Manager.createPlayer(getClass().getResourceAsStream(aFiles[iSound]), aTypes[iSound]);
            pPlayer.realize();
            VolumeControl pVolume = (VolumeControl) pPlayer.getControl("VolumeControl");
            if (pVolume != null)
                pVolume.setLevel(aVolumes[getChannel(iSound)]);
            // Set before start; MMAPI rejects a loop count on a started player.
            pPlayer.setLoopCount(iLoops);
            pPlayer.start();
        }
        catch (Throwable e)
        {
            DebugOutput.trace(100, "SoundManager", "Play(" + iSound + ") failed: " + e);
        }
    }

    public void Stop()
    {
        try
        {
            if (pPlayer != null)
            {
                pPlayer.stop();
                pPlayer.close();
            }
        }
        catch (Throwable e)
        {
        }
        // Cleared even when stop or close failed.
        pPlayer = null;
    }

    public void SetSoundOn(boolean bOn)
    {
        bSoundOn = bOn;
    }

    public boolean IsSoundOn()
    {
        return bSoundOn;
    }
}
