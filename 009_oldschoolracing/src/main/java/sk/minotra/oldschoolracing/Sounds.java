/*
 * Plays MIDI music from JAR resources through one shared static Player, and triggers device
 * vibration; each is gated by a Profile flag. playMusic releases any previous player through
 * stopMusic before building a new one. The single Sounds instance listens to the players it
 * creates, so playerUpdate can restart infinite loops, close stopped players and clear the
 * reference once closed. Media errors are swallowed, so a failed start leaves the music silent
 * instead of throwing.
 */
package sk.minotra.oldschoolracing;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

import simple.core.Application;
import simple.debug.DebugOutput;

public class Sounds implements PlayerListener
{
   /**
    * Created in the static block, so it already exists when playMusic registers it as a listener.
    */
   private static Sounds  pSounds = null;
   private static Player  pPlayer = null;
   
   /**
    * Loop count of the current track; -1 makes playerUpdate restart the track at end of media.
    */
   private static int     iMusicLoop;
   
   static
   {
      pSounds = new Sounds();
   }
   
   private static void playMusic(String strResName, int iLoopCnt, long lPosition)
   {
      // music is off, simply do nothing
      if(!Profile.bMusic)
      {
         return;
      }
      
      // release old music player
      stopMusic();
      
      // get music data stream
      try
      {
         pPlayer = Manager.createPlayer(pSounds.getClass().getResourceAsStream(strResName), "audio/midi");
         pPlayer.addPlayerListener(pSounds);
         pPlayer.realize();
         pPlayer.prefetch();
         // Media time is in microseconds; 0 plays from the start.
         pPlayer.setMediaTime(lPosition);
         
         setMusicVol(180);
         
         iMusicLoop = iLoopCnt;
         pPlayer.setLoopCount(iLoopCnt);
         
         // start playing now
         pPlayer.start();
      }
      catch(Throwable e)
      {
      }
   }
   
   public static void playMenuMusic()
   {
      playMusic("/menu.mid", -1, 0L);
   }
   
   public static void playGameStageMusic(long lPosition)
   {
      // Clears the shared buffer first so earlier text cannot prefix the name, which comes out as
      // "/game.mid".
      Resources.pStringBuffer.setLength(0);
      Resources.pStringBuffer.append("/game");
      Resources.pStringBuffer.append(".mid");
      playMusic(Resources.pStringBuffer.toString(), -1, lPosition);
   }
   
   public static void setMusicVol(int vol)
   {
      // getControl returns null when the player offers no VolumeControl, and the call through the
      // cast then throws. playMusic and playerUpdate catch that; other callers do not.
      if(pPlayer != null)
      {
         ((VolumeControl)pPlayer.getControl("VolumeControl")).setLevel(vol);
      }
   }
   
   public static boolean musicPlaying()
   {
      if(pPlayer == null)
      {
         return false;
      }
      
      // The bits of STARTED are not all present in any other state constant, so this is true only
      // while the player is started.
      return (pPlayer.getState() & Player.STARTED) == Player.STARTED;
   }
   
   static final void stopMusic()
   {
      DebugOutput.traceIn(100, "SIMPLE", "stopMusic()");
      // release old music player
      try
      {
         // If stop, deallocate or close throws, the reference is kept and the next call tries
         // again.
         if(pPlayer != null)
         {
            pPlayer.stop();
            pPlayer.deallocate();
            pPlayer.close();
            pPlayer = null;
         }
      }
      catch(Throwable e)
      {
      }
      
      DebugOutput.traceOut(100, "SIMPLE", "stopMusic()");
   }
   
   public void playerUpdate(Player pPlayer, String event, Object eventData)
   {
      DebugOutput.traceIn(100, "SIMPLE", "playerUpdate()");
      
      // ignore players other than our music player
      if(pPlayer == Sounds.pPlayer)
      {
         if(event.compareTo(PlayerListener.END_OF_MEDIA) == 0)
         {
            DebugOutput.trace(100, "SIMPLE", "PlayerListener.END_OF_MEDIA");
            
            if(iMusicLoop == -1)
            {
               // repeat from the very start if set to repeat infinitely
               try
               {
                  pPlayer.setMediaTime(0);
                  
                  setMusicVol(180);
                  pPlayer.start();
               }
               catch(java.lang.Exception ex)
               {
               }
               // This early return needs its own traceOut to keep the trace calls paired.
               DebugOutput.traceOut(100, "SIMPLE", "playerUpdate()");
               return;
            }
            else
            {
               // otherwise, close music player
               pPlayer.close();
            }
         }
         else
         {
            if(event.compareTo(PlayerListener.STOPPED) == 0)
            {
               DebugOutput.trace(100, "SIMPLE", "PlayerListener.STOPPED");
               
               // we've stopped playing, close player
               pPlayer.close();
            }
            else
            {
               if(event.compareTo(PlayerListener.CLOSED) == 0)
               {
                  DebugOutput.trace(100, "SIMPLE", "PlayerListener.CLOSED");
                  
                  // the player is closed, drop the reference to it
                  Sounds.pPlayer = null;
               }
            }
         }
      }
      
      DebugOutput.traceOut(100, "SIMPLE", "playerUpdate()");
   }
   
   public static void vibrate(int delay)
   {
      if(Profile.bVibrations)
      {
         try
         {
            // The duration is in milliseconds, and any failure is ignored.
            Display.getDisplay(Application.getSingleton()).vibrate(delay);
         }
         catch(Throwable t)
         {
         }
      }
   }
}
