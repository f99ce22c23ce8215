/*
 * start() sets up MicroEmulator's context once through init, sizes the display, launches the game
 * and waits until it shows a Displayable; stop() ends it. Input methods hand key and pointer
 * events to the game's DisplayAccess, then call sync(), which blocks until the MIDP event thread
 * has run everything queued before. Game state is read, and methods called, by reflection. The
 * route helpers chain keys with waitForMode and waitIdle, polling the game's mode fields and
 * MenuAnimation.iState rather than sleeping for fixed times.
 */
package sk.minotra.tt;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.MutableImage;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Runs MyApplication in MicroEmulator headless, at 240x320, as MicroEmulator's launcher does: each
 * start loads the game's classes anew in a MIDlet class loader, so every test begins with fresh
 * static state, read here by name. The record stores live in memory for the whole test run.
 */
public final class GameHarness {
    /**
     * Passed unchanged to DisplayAccess.keyPressed and keyReleased.
     */
    public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5;
    /**
     * Default limit of waitFor, and the limit of each wait for the event thread; going past it
     * fails with an AssertionError.
     */
    private static final long TIMEOUT_MS = 10000;
    private static final DeviceEntry DEVICE =
            new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false);
    /**
     * Shared by every start(), so saved records carry over from one game run to the next until
     * deleteRecordStores.
     */
    private static final MemoryRecordStoreManager RMS = new MemoryRecordStoreManager();
    /**
     * Set once by init; once it is non-null, later init calls return at once.
     */
    private static Common common;
    /**
     * Replaced by repaintRequest when the device size changes, and read by pixel(), which needs at
     * least one repaint first.
     */
    private static J2SEMutableImage screen;

    private final MIDlet midlet;

    private GameHarness(MIDlet midlet) {
        this.midlet = midlet;
    }

    /** Starts a new MyApplication; the record stores stay as they are. */
    public static GameHarness start() {
        // setDisplaySize reads the device that init's initParams set up, so init comes first.
        init();
        setDisplaySize(240, 320);
        common.initParams(new ArrayList<String>(Arrays.asList("sk.minotra.tt.MyApplication")), DEVICE, J2SEDevice.class);
        common.initMIDlet(true);
        // The MIDlet just started by initMIDlet; every later lookup goes through its context.
        GameHarness h = new GameHarness(MIDletBridge.getCurrentMIDlet());
        h.waitFor(new Condition() {
            public boolean holds(GameHarness g) {
                // Holds once the game has set a current Displayable, polled for up to TIMEOUT_MS.
                return g.displayAccess() != null && g.displayAccess().getCurrent() != null;
            }
        });
        return h;
    }

    /** Ends the game through its own stop(), then whatever MicroEmulator still runs. */
    public void stop() {
        // Skipped when the game has already ended itself; invoke finds the game's no-argument stop
        // method by name.
        if (!isDestroyed()) {
            call(midlet, "stop");
            waitFor(new Condition() {
                public boolean holds(GameHarness g) {
                    return g.isDestroyed();
                }
            });
        }
        // Whatever MIDlet MIDletBridge still reports is then destroyed unconditionally, with its
        // checked exception rethrown unchecked.
        MIDletAccess ma = MIDletBridge.getMIDletAccess();
        if (ma != null) {
            try {
                ma.destroyApp(true);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void deleteRecordStores() {
        // Empties the shared in-memory stores, so the next start() finds no saved data.
        RMS.deleteStores();
    }

    public boolean isDestroyed() {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    // ---------------------------------------------------------------- input, on the MIDP event thread

    public GameHarness press(int keyCode) {
        // Without a context displayAccess() is null, so input after the game has ended is ignored
        // instead of failing.
        if (isDestroyed()) {
            return this;
        }
        // sync() returns only after the event thread has handled this press.
        displayAccess().keyPressed(keyCode);
        return sync();
    }

    public GameHarness release(int keyCode) {
        if (isDestroyed()) {
            return this;
        }
        displayAccess().keyReleased(keyCode);
        return sync();
    }

    /** A key pressed and released, then time for the game loop to handle both. */
    public GameHarness key(int keyCode) {
        // About 190 ms in all, besides the sync waits: 40 ms held, then 150 ms after release for
        // the game's loop.
        press(keyCode);
        pause(40);
        release(keyCode);
        return pause(150);
    }

    public GameHarness tap(int x, int y) {
        // Unlike press, tap and drag do not check isDestroyed, so they need a running game.
        displayAccess().pointerPressed(x, y);
        sync();
        pause(100);
        displayAccess().pointerReleased(x, y);
        sync();
        return pause(100);
    }

    public GameHarness drag(int x0, int y0, int x1, int y1) {
        displayAccess().pointerPressed(x0, y0);
        sync();
        pause(100);
        // Passes through the midpoint by integer division: from (0,0) to (101,50) it drags at
        // (50,25), then at (101,50).
        displayAccess().pointerDragged((x0 + x1) / 2, (y0 + y1) / 2);
        displayAccess().pointerDragged(x1, y1);
        sync();
        pause(100);
        displayAccess().pointerReleased(x1, y1);
        sync();
        return pause(100);
    }

    /** What the resizable device does when its screen is resized. */
    public GameHarness resize(int w, int h) {
        // The new size is set before sizeChanged runs on the event thread, so the game reads it
        // there.
        setDisplaySize(w, h);
        final DisplayAccess da = displayAccess();
        onEventThread(new Runnable() {
            public void run() {
                da.sizeChanged();
            }
        });
        // The repaint redraws the off-screen image at the new size.
        da.repaint();
        return sync();
    }

    /** Canvas.hideNotify() or showNotify(), as Display calls them when the canvas is hidden or shown. */
    public GameHarness notify(final String name) {
        // The name must be a method that Displayable declares with a single Display parameter,
        // such as hideNotify or showNotify.
        final Displayable d = displayAccess().getCurrent();
        onEventThread(new Runnable() {
            public void run() {
                try {
                    Method m = Displayable.class.getDeclaredMethod(name, Display.class);
                    m.setAccessible(true);
                    m.invoke(d, displayAccess().getDisplay());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // onEventThread has already waited for the call, so no sync follows.
        return this;
    }

    /** What MicroEmulator does when its window is minimised (pauseApp) and restored (startApp). */
    public GameHarness pauseApp(boolean pause) {
        // Called on the test thread, not the event thread; the game must still be running, as its
        // context is dereferenced.
        MIDletAccess ma = MIDletBridge.getMIDletContext(midlet).getMIDletAccess();
        try {
            if (pause) {
                ma.pauseApp();
            } else {
                ma.startApp();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return sync();
    }

    public GameHarness pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return this;
    }

    // ---------------------------------------------------------------- the game's state, by name

    /** A static field of a game class, e.g. get("ScreenMenu", "iLevelActive") or get("sk.minotra.game.Game", ...). */
    public Object get(String className, String field) {
        return read(null, gameClass(className), field);
    }

    /** A field of a game object, e.g. get(screen("pScrMenu"), "iMode"). */
    public Object get(Object object, String field) {
        // The search starts at the object's runtime class and walks up its superclasses.
        return read(object, object.getClass(), field);
    }

    public int getInt(String className, String field) {
        // Any numeric field works through Number; a long is cut to its low 32 bits by intValue.
        return ((Number) get(className, field)).intValue();
    }

    public int getInt(Object object, String field) {
        return ((Number) get(object, field)).intValue();
    }

    /** The colour (0xRRGGBB) of a pixel of the screen as last painted. */
    public int pixel(int x, int y) {
        // Drops the alpha byte: 0xFF102030 becomes 0x102030.
        return ((java.awt.image.BufferedImage) screen.getImage()).getRGB(x, y) & 0xFFFFFF;
    }

    public Object activeScreen() {
        return get("MyApplication", "pActiveScreen");
    }

    public String activeScreenName() {
        Object s = activeScreen();
        return s == null ? null : s.getClass().getSimpleName();
    }

    /** A static method of a game class, e.g. call("Texts", "getString", 2). */
    public Object callStatic(String className, String method, Object... args) {
        // Primitive arguments arrive boxed, and Method.invoke unboxes them for the target's
        // parameters.
        return invoke(null, gameClass(className), method, args);
    }

    public Object call(Object object, String method, Object... args) {
        return invoke(object, object.getClass(), method, args);
    }

    public interface Condition {
        boolean holds(GameHarness g);
    }

    public GameHarness waitFor(Condition c) {
        return waitFor(c, TIMEOUT_MS);
    }

    public GameHarness waitFor(Condition c, long ms) {
        // The condition is checked before sleeping, so one that already holds returns at once;
        // otherwise it is polled every 20 ms. Exceptions from the condition propagate.
        long end = System.currentTimeMillis() + ms;
        while (!c.holds(this)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + ms + " ms");
            }
            pause(20);
        }
        return this;
    }

    /** The caption of an item of the active screen's menu. */
    public String caption(int item) {
        // getItem and getCaption are reached by reflection on the object in the active screen's
        // pMenuSystem field.
        Object menuSystem = get(activeScreen(), "pMenuSystem");
        return (String) call(call(menuSystem, "getItem", item), "getCaption");
    }

    /** Waits until a field of the active screen holds the value. */
    public GameHarness waitForMode(final String screen, final String field, final int value) {
        return waitFor(new Condition() {
            public boolean holds(GameHarness g) {
                Object s = g.activeScreen();
                // False while no screen is active or another screen class is; the simple class
                // name is compared.
                return s != null && s.getClass().getSimpleName().equals(screen) && g.getInt(s, field) == value;
            }
        });
    }

    /** Waits until no menu has slid for 200 ms (a screen may prepare the next menu in between). */
    public GameHarness waitIdle() {
        // A one-slot array lets the anonymous class update the time, and 0 means not idle yet. For
        // example, iState 0 first seen at 1000 ms holds from the first poll at or after 1200 ms,
        // but any nonzero iState before then restarts the count.
        final long[] idleSince = {0};
        return waitFor(new Condition() {
            public boolean holds(GameHarness g) {
                if (g.getInt("MenuAnimation", "iState") != 0) {
                    idleSince[0] = 0;
                } else if (idleSince[0] == 0) {
                    idleSince[0] = System.currentTimeMillis();
                }
                return idleSince[0] != 0 && System.currentTimeMillis() - idleSince[0] >= 200;
            }
        });
    }

    // ---------------------------------------------------------------- the ways through the screens

    /** Skips the splash with select and chooses the language at that index. */
    public GameHarness chooseLanguage(int index) {
        // The harness only waits for these mode values in this order: 4 before the first select, 2
        // before moving down index times, and 3 after the last select.
        waitForMode("ScreenSplash", "iMode", 4);
        key(SELECT);
        waitForMode("ScreenSplash", "iMode", 2).waitIdle();
        for (int i = 0; i < index; i++) {
            key(DOWN);
        }
        key(SELECT);
        return waitForMode("ScreenSplash", "iMode", 3).waitIdle();
    }

    /** From the start to the main menu, in English, music on (left soft key) or off (right). */
    public GameHarness toMainMenu(boolean music) {
        chooseLanguage(0);
        key(music ? SOFT_LEFT : SOFT_RIGHT);
        return waitForMode("ScreenMenu", "iMode", 2).waitIdle();
    }

    /** From a level's intro (after its tutorials) into play: select until the game is in play. */
    public GameHarness toPlay() {
        waitFor(new Condition() {
            public boolean holds(GameHarness g) {
                return "ScreenGame".equals(g.activeScreenName());
            }
        });
        // Checked again after waitIdle, so no select is pressed once iMode has reached 2 during
        // the wait.
        while (getInt(activeScreen(), "iMode") != 2) {
            waitIdle();
            if (getInt(activeScreen(), "iMode") != 2) {
                key(SELECT);
            }
        }
        return waitIdle();
    }

    /** Presses the keys in play, dismissing with select each tutorial that pops up in between. */
    public GameHarness playKeys(int... keyCodes) {
        for (int keyCode : keyCodes) {
            while (getInt(activeScreen(), "iMode") != 2) {
                // Each waitIdle lets the previous dismissal finish sliding before the next select.
                waitIdle().key(SELECT);
            }
            // The 500 ms after each move lets the game act on it before the next check.
            key(keyCode).pause(500);
        }
        return this;
    }

    /** Wins level 1 from the start of play (its shortest win) and waits for the results. */
    public GameHarness winLevelOne() {
        playKeys(DOWN, DOWN, RIGHT, RIGHT, RIGHT, RIGHT, SELECT, LEFT);
        waitForMode("ScreenGame", "iMode", 13).waitIdle();
        key(SELECT);
        return waitForMode("ScreenGame", "iMode", 12).waitIdle();
    }

    /** From play through the pause menu's MENU and its question back to the main menu. */
    public GameHarness playToMainMenu() {
        key(SOFT_RIGHT);
        waitForMode("ScreenGame", "iMode", 3).waitIdle();
        key(UP).key(SELECT);
        waitForMode("ScreenGame", "iMode", 11).waitIdle();
        key(SOFT_LEFT);
        return waitForMode("ScreenMenu", "iMode", 2).waitIdle();
    }

    // ---------------------------------------------------------------- internals

    private Class<?> gameClass(String name) {
        try {
            // Names without a dot get the game's package, e.g. ScreenMenu becomes
            // sk.minotra.tt.ScreenMenu. Loading through the MIDlet's class loader gives the
            // classes, and the static state, of the running game rather than the test's own
            // copies.
            return Class.forName(name.indexOf('.') < 0 ? "sk.minotra.tt." + name : name, true,
                    midlet.getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object read(Object object, Class<?> c, String field) {
        // The first class that declares the name wins, so a subclass field hides one of the same
        // name above it.
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException("no field " + field);
    }

    private static Object invoke(Object object, Class<?> c, String method, Object[] args) {
        for (; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Matched by name and argument count only; when one class has several such
                // methods, the first that getDeclaredMethods returns is used, in no specified
                // order.
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                    try {
                        m.setAccessible(true);
                        // An exception thrown by the called method arrives wrapped twice, in
                        // InvocationTargetException and then in RuntimeException.
                        return m.invoke(object, args);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        throw new RuntimeException("no method " + method);
    }

    private DisplayAccess displayAccess() {
        MIDletContext c = MIDletBridge.getMIDletContext(midlet);
        // Null once the game has ended, which press, release and onEventThread check for.
        return c == null ? null : c.getMIDletAccess().getDisplayAccess();
    }

    /** Returns once the events queued so far were handled. */
    private GameHarness sync() {
        Runnable nothing = new Runnable() {
            public void run() {
            }
        };
        // The second no-op also waits for calls queued by the events that ran ahead of the first.
        onEventThread(nothing);
        onEventThread(nothing);
        return this;
    }

    private void onEventThread(final Runnable r) {
        DisplayAccess da = displayAccess();
        // With no display there is no game to run on, so the runnable is dropped silently.
        if (da == null) {
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        // Carries a throwable from the event thread back to the test thread for rethrowing.
        final Throwable[] failure = new Throwable[1];
        da.getDisplay().callSerially(new Runnable() {
            public void run() {
                try {
                    r.run();
                } catch (Throwable t) {
                    failure[0] = t;
                } finally {
                    done.countDown();
                }
            }
        });
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        try {
            // Polls in 10 ms steps, and stops waiting without error if the game ends before the
            // runnable has run.
            while (!done.await(10, TimeUnit.MILLISECONDS) && !isDestroyed()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the MIDP event thread did not answer");
                }
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (failure[0] != null) {
            // The runnable's own exception becomes the cause, so test output shows where it was
            // thrown.
            throw new AssertionError("exception on the event thread", failure[0]);
        }
    }

    private static void setDisplaySize(int w, int h) {
        J2SEDeviceDisplay dd = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        // Both rectangles start at the origin and cover the whole w by h area.
        dd.setDisplayRectangle(new Rectangle(0, 0, w, h));
        dd.setDisplayPaintable(new Rectangle(0, 0, w, h));
    }

    /**
     * Synchronized and guarded by common, so the emulator is set up once per JVM, however many
     * tests start games.
     */
    private static synchronized void init() {
        if (common != null) {
            return;
        }
        final DisplayComponent screenComponent = new DisplayComponent() {
            public void addDisplayRepaintListener(DisplayRepaintListener l) {
            }

            public void removeDisplayRepaintListener(DisplayRepaintListener l) {
            }

            public MutableImage getDisplayImage() {
                return screen;
            }

            /** Paints the current canvas into an off-screen image, as the window would. */
            public synchronized void repaintRequest(int x, int y, int w, int h) {
                MIDletAccess ma = MIDletBridge.getMIDletAccess();
                // Repaints before the game shows anything, or after it ends, are skipped.
                if (ma == null || ma.getDisplayAccess() == null || ma.getDisplayAccess().getCurrent() == null) {
                    return;
                }
                J2SEDeviceDisplay dd = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
                // A new image is made on the first paint and whenever the full size differs, e.g.
                // after resize(320, 240).
                if (screen == null || screen.getWidth() != dd.getFullWidth() || screen.getHeight() != dd.getFullHeight()) {
                    screen = new J2SEMutableImage(dd.getFullWidth(), dd.getFullHeight());
                }
                java.awt.Graphics g = screen.getImage().getGraphics();
                try {
                    dd.paintDisplayable(g, x, y, w, h);
                } finally {
                    // Disposed even when painting throws, since each repaint takes a fresh
                    // Graphics.
                    g.dispose();
                }
            }
        };
        EmulatorContext context = new EmulatorContext() {
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return screenComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                MIDlet m = MIDletBridge.getCurrentMIDlet();
                // Resources come through the running MIDlet's class, and so through its class
                // loader; before any MIDlet exists, they come through this class.
                return (m != null ? m.getClass() : GameHarness.class).getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        common = new Common(context);
        // The shared in-memory manager, installed once, serves every game started later.
        common.setRecordStoreManager(RMS);
        // Starts the device as resizable at 240x320, so setDisplaySize and resize can change it
        // later.
        common.initParams(new ArrayList<String>(Arrays.asList("--resizableDevice", "240", "320", "--quiet")), DEVICE,
                J2SEDevice.class);
    }
}
