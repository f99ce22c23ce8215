/*
 * Owns the current screen and routes the platform's tick, paint, pointer, key and lifecycle
 * callbacks to it. The constructor loads a font and the sprite renderer, then publishes itself
 * through m(). On the first tick, k creates a GameScreen and from then on drives whatever
 * currentScreen holds with a fixed 33 ms step. Screens swap themselves by assigning currentScreen,
 * as GameScreen does when it hands over to a c instance. The stopped flag, set in h and cleared in
 * g and j, makes ticks and painting return early; k.a_3 is shared with GameScreen's title choice.
 */
package sk.minotra.tt;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MyApplication extends a.g.a_2 {

  private static MyApplication instance;

  /**
   * Whatever is stored here receives the next tick, input and paint call.
   */
  public static b currentScreen = null;
  public static GameScreen gameScreen = null;
  public static c splashScreen = null;

  public static i menuHandler = null;

  /**
   * While true, paint shows the loading text instead of the screen, and key events are not passed
   * on.
   */
  public static boolean loading = false;

  private static Font font = null;

  public static a_2 renderer;

  private static boolean ready = false;

  private boolean stopped = false;

  /**
   * Returns null until the constructor has finished, since instance is set as its last step.
   */
  public static MyApplication m() {
      return instance;
  }

  public MyApplication() {
      super();

      a.b.a_2.a(1000);

      /** Application is running */
      stopped = false;

      /** Get font */
      font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

      /** Initialize renderer */
      renderer = new a_2(1);

      /** Load spritesheet */
      renderer.a(m.n,
                 m.o,
                 m.p);

      /** Set default animation */
      renderer.b(renderer.a(0), 100);

      /** Set menu default anim */
      renderer.b(renderer.a(m.b), 100);

      /** MIDlet created */
      instance = this;
   }

  /**
   * Per-tick update, synchronized on this object. A GameScreen is created only while no screen
   * exists, so once GameScreen hands over to the c instance it is not recreated. The 33 passed on
   * is a fixed frame time, not a measured one.
   */
  public final synchronized void k() {
      /** Terminate thread */
      if (stopped) {
          return;
      }

      /** Create the first screen */
      if (currentScreen == null) {
          gameScreen = new GameScreen();
          currentScreen = gameScreen;
      }

      /** Run screen */
      if (currentScreen != null) {
          currentScreen.a(33L);
      }
  }

  /**
   * Routes one platform event. Pointer actions 2, 3 and 4 go to the screen's a(x, y), a() and
   * a(y). Key events are filtered and remapped in place on the key object, and only presses reach
   * the screen.
   */
  public final void a(final a.d.a_2 eventObject) {
      /** Pointer event ? */
      if (a.a.b.a(eventObject)) {
          a.a.a_2 pointer;
          pointer = (a.a.a_2) eventObject.b();
          int x, y;
          x = 0;
          y = 0;
          switch(pointer.e){
          case 2: // pressed
    		  x = pointer.b;
        	  y = pointer.c;

              a.b.a_2.c(100, "MyApplication", "pointerPressed("+x+", "+y+")");

              if (currentScreen != null) {
                  currentScreen.a(x, y);
              }

              a.b.a_2.d(100, "MyApplication", "pointerPressed()");
              break;
          case 3: // released
    		  x = pointer.b;
        	  y = pointer.c;

              a.b.a_2.c(100, "MyApplication", "pointerReleased("+x+", "+y+")");

              if (currentScreen != null) {
                 currentScreen.a();
              }

              a.b.a_2.d(100, "MyApplication", "pointerReleased()");
              break;
          case 4: // dragged
    		  x = pointer.b;
        	  y = pointer.c;

              a.b.a_2.c(100, "MyApplication", "pointerDragged("+x+", "+y+")");
              if (currentScreen != null) {
                  currentScreen.a(y);
              }

              a.b.a_2.d(100, "MyApplication", "pointerDragged()");
              break;
          }
      }

      /** Keyboard event ? */
      if (a.a.c.a(eventObject)) {
          /** Get key object */
          a.a.d pKey;
          pKey = (a.a.d) eventObject.b();

          // Actions: 1 - Pressed / 2 - Released

          /* Filter keys */
          switch (pKey.c) {
          // A press first drops a fixed set of characters and codes by setting both fields to
          // -9999, then folds letter keys onto digits so a letter and its digit act the same.
          case 1:
            a.b.a_2.a(100, "MyApplication", "onEventFired - pressed");
            if (!loading) {
                a.b.a_2.a(100, "MyApplication","pKey.iValue:" + pKey.a);
                a.b.a_2.a(100, "MyApplication","pKey.iAction:" + pKey.c);
                /* Ignored keys */
                if (pKey.a == 'p' ||
                    pKey.a == 'r' ||
                    pKey.a == 'a' ||
                    pKey.a == 'j' ||
                    pKey.a == 'v' ||
                    pKey.a == 'd' ||
                    pKey.a == 'l' ||
                    pKey.a == 'k' ||
                    pKey.a == 'y' ||
                    pKey.a == '\n' ||
                    pKey.a == ' ' ||
                    pKey.a == 'z' ||
                    pKey.a == 61442 ||
                	pKey.a == 'n') {
                    /* No key */
                    pKey.a = -9999;
                    pKey.b = -9999;
                    return;
                }
                if (pKey.a == 'd' ||
                		pKey.a == 'j' ||
                        pKey.a == 'r' ||
                        pKey.a == 'v')  {
                    return;
                }
                /* Map letter keys to digit keys */
                switch(pKey.a) {
                case '0':
                case 'm':  pKey.a = '0';  pKey.b = -9999;      break;
                case '2':
                case 't':  pKey.a = '2';  pKey.b = -9999;      break;
                case '4':
                case 'f':
                case 'y':  pKey.a = '4';  pKey.b = -9999;      break;
                case '5':
                case 'g':  pKey.a = '5';  pKey.b = -9999;      break;
                case '6':
                case 'h':  pKey.a = '6';  pKey.b = -9999;      break;
                case '8':
                case 'b':  pKey.a = '8';  pKey.b = -9999;      break;
                case 'n':
                case 'r':
                case 'v':  return;
                // Any other key passes only if b is 8, 1, 6, 2 or 5, or a is one of the two a.a.c
                // codes. MenuSystem reads b 1 and 6 as up and down, 2 and 5 as left and right, and
                // 8 as fire.
                default:
                    /* Keep fire, direction and framework keys */
                    if (pKey.b != 8 &&
                        pKey.a != a.a.c.a_3 &&
                        pKey.a != a.a.c.b &&
                        pKey.b != 1 &&
                        pKey.b != 6 &&
                        pKey.b != 2 &&
                        pKey.b != 5
                        ) {
                        /* No key */
                        pKey.a = -9999;
                        pKey.b = -9999;
                        return;
                    }
                    break;
                }


                if (currentScreen != null) {
                    currentScreen.a(pKey);
                }
            }
            break;
          // A release runs similar filtering and remapping, but the result is only logged and
          // never passed to the screen.
          case 2:
            a.b.a_2.a(100, "MyApplication", "onEventFired - released");
            if (!loading) {

                if (pKey.a == 'p' ||
                    pKey.a == 'r' ||
                    pKey.a == 'a' ||
                    pKey.a == 'j' ||
                    pKey.a == 'v' ||
                    pKey.a == 'd' ||
                    pKey.a == 'l' ||
                    pKey.a == 'k' ||
                    pKey.a == 'y' ||
                    pKey.a == '\n' ||
                    pKey.a == 'n') {
                    pKey.a = -9999;
                    pKey.b = -9999;
                    return;
                }
                if (pKey.a == 'd' ||
                        pKey.a == 'j' ||
                        pKey.a == 'r' ||
                        pKey.a == 'v') {
                    return;
                }

                /* Map letter keys to digit keys */
                switch (pKey.a) {
                case 'b':  pKey.a = '8';  pKey.b = -9999;      break;
                case 'f':
                case 'y':  pKey.a = '4';  pKey.b = -9999;      break;
                case 'g':  pKey.a = '5';  pKey.b = -9999;      break;
                case 'h':  pKey.a = '6';  pKey.b = -9999;      break;
                case 'm':  pKey.a = '0';  pKey.b = -9999;      break;
                case 'n':  return;
                case 'r':  return;
                case 't':  pKey.a = '2';  pKey.b = -9999;      break;
                case 'v':  return;
                default:
                    if (pKey.b != 8 &&
                        pKey.a != a.a.c.a_3 &&
                        pKey.a != a.a.c.b &&
                        pKey.b != 1 &&
                        pKey.b != 6 &&
                        pKey.b != 2 &&
                        pKey.b != 5
                        ) {
                        pKey.a = -9999;
                        pKey.b = -9999;
                        return;
                    }
                    break;
                }

              a.b.a_2.c(100, "MyApplication", "keyReleased()");
              a.b.a_2.a(100, "MyApplication","pKey.iValue:" + pKey.a);
              a.b.a_2.a(100, "MyApplication","pKey.iAction:" + pKey.c);
              a.b.a_2.d(100, "MyApplication", "keyReleased()");

                }
                break;
            }
        }
    }

  /**
   * Paints either the loading text or the current screen; nothing is drawn while stopped.
   */
  public final void a(final a.e.e screen) {
      /** Get graphics context */
      a.e.d gc;
      gc = screen.f();

      /** Terminate thread */
      if (stopped) {
          return;
      }

      /** Loading screen painter */
      if (loading) {
          int width;
          int height;

          /** Get target screen resolution */
          width = gc.b();
          height = gc.c();

          /** Fill background with black color */
          gc.a(0x000000);
          gc.b(0 , 0 , width , height);

          /** Draw text */
          Graphics g;
          g = gc.a();

          final String text;

          /** Text to display */
          text = n.b(0);

          g.setFont(font);
          /** Draw text with shadow, centered horizontally */
          g.setColor(0x000000);
          // The black copy sits at the centre and the white copy, one pixel up and to the left, is
          // drawn after it, so the white text shows on top with the black one as its shadow.
          g.drawString(text , width / 2, height / 2,
                       Graphics.TOP | Graphics.HCENTER);

          g.setColor(0xFFFFFF);
          g.drawString(text , width / 2 - 1, height / 2 - 1,
                       Graphics.TOP | Graphics.HCENTER);
      } else {
          /** Show current screen */
          if (currentScreen != null) {
              currentScreen.a(gc);
          }
      }
  }

  /**
   * Pause goes through the same stop path as h.
   */
  public final void i() {
    a.b.a_2.c(100, "MyApplication", "onPause()");
      h();
    a.b.a_2.d(100, "MyApplication", "onPause()");
  }

  /**
   * Clears stopped so ticks and painting run again, then calls k.b.
   */
  public final void g() {
      stopped = false;
      k.b();
  }

  /**
   * Resume calls k.b, lets the current screen react through b, and only then clears stopped.
   */
  public final void j() {
    a.b.a_2.c(100, "MyApplication", "onResume()");
      k.b();
      if (currentScreen != null) {
          currentScreen.b();
      }
      /** Application RE-activated */
      stopped = false;

      a.b.a_2.d(100, "MyApplication", "onResume()");
  }

  /**
   * Stops only once: a call while already stopped returns at once. If k.a_3 is set, it is cleared
   * and the renderer's animation is suspended and its animators released before stopped is set.
   */
  public final void h() {
      a.b.a_2.a(100, "MyApplication", "onStop()");
      /** Stop already handled */
      if (stopped) {
          return;
      }

      k.a();

      if (k.a_3) {
          k.a_3 = false;
          /** Suspend animation */
          renderer.a(false);

          /** Release animators */
          renderer.a();

      }
      /** Application has been suspended */
      stopped = true;
  }

}
