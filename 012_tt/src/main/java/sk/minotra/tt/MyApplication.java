/*
 * Routes the host's tick, input, paint and lifecycle callbacks to the object held in the static
 * screen field, which implements g. The constructor sets up the manager and then publishes the
 * instance. The first tick creates the game screen, so no screen handling happens before it. Paint
 * shows a shadowed centred message instead of the screen whenever showMessage is set. All state
 * lives in static fields shared by these callbacks.
 */
package sk.minotra.tt;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MyApplication extends a.b.a_2 {
	/**
	 * Single forwarding target; every callback checks it for null before passing anything on.
	 */
	public static g screen = null;

	public static o gameScreen = null;

	public static n menuScreen = null;

	//splashscreen
	public static m splashScreen = null;


	public static int frameCount = 0;

	
	public static boolean showMessage = false;

	private static MyApplication instance;
	private static Font font = null;
	public static p manager;
	
	private static boolean resumed = false;

	

	public MyApplication(){				
		a.c.a_2.a(1000);

		//inits

	
		font = Font.getFont(0,0,Font.SIZE_SMALL);
		manager = new p();
		manager.a(q.c ,q.d, q.e);
		manager.b(manager.a(0), 100);
		manager.b(manager.a(q.b), 100);
		
		
		
		// Assigned last, so getInstance returns null until this constructor completes.
		instance=this;
	}

	
	
	public static MyApplication getInstance(){
		return instance;
	}


	// update tick
	public final synchronized void k() {		
		// Only the first tick finds no screen: it creates an o and makes it current.
		if (screen==null){
			
			gameScreen = new o();
			screen = gameScreen;
		}
		
		
		if (screen!=null){
			// Passes a fixed 33 as the time argument rather than a measured interval.
			screen.a( 33l);
		}
	}

	
	
	// input events: pointer and key
	public final void a(a.d.a_2 event) {

        if (a.e.d.a(event)) {
                a.e.c pointer = (a.e.c) event.b();
                // Phase code 2 goes to screen.a, 3 to screen.b and 4 to screen.c; any other value
                // is ignored.
                switch (pointer.e) {
                        case 2: {
                        	int x = pointer.b;
                        	int y = pointer.c;
                            a.c.a_2.c(100, "MyApplication", "pointerPressed(" + x + ", " + y + ")");
                            
                        	if (screen!=null) screen.a(x, y );
                            
                            a.c.a_2.d(100, "MyApplication", "pointerPressed()");
                        }
                            break;
                            
                        case 3: {
                        	int x = pointer.b;
                        	int y = pointer.c;
                            a.c.a_2.c(100, "MyApplication", "pointerReleased(" + x + ", " + y + ")");
                            
                            if (screen!=null) screen.b(x, y );
                            
                            a.c.a_2.d(100, "MyApplication", "pointerReleased()");
                        }
                            break;
                            
                        case 4: {
                        	int x = pointer.b;
                        	int y = pointer.c;
                            a.c.a_2.c(100, "MyApplication", "pointerDragged(" + x + ", " + y + ")");
                            
                            if (screen!=null) screen.c(x,y);

                            a.c.a_2.d(100, "MyApplication", "pointerDragged()");                          
                        }
                            break;
                }
        }

        if (a.e.b.a(event)) {
                a.e.a_2 key = (a.e.a_2) event.b();
                // Action 1 goes to screen.a(key) and 2 to screen.b(key); other actions are only
                // dropped.
                switch (key.c) {
                	case 1:
                		a.c.a_2.a(100, "MyApplication", "onEventFired - pressed");
                        a.c.a_2.a(100, "MyApplication", "pKey.iValue:" + key.a);
                        a.c.a_2.a(100, "MyApplication", "pKey.iAction:" + key.c);
                        if (screen!=null) screen.a(key);
                		break;
                	case 2:
                		a.c.a_2.a(100, "MyApplication", "onEventFired - released");
                		a.c.a_2.c(100, "MyApplication", "keyReleased()");
                		a.c.a_2.a(100, "MyApplication", "pKey.iValue:" + key.a);
                		a.c.a_2.a(100, "MyApplication", "pKey.iAction:" + key.c);
                		if (screen!=null) screen.b(key);
                		a.c.a_2.d(100, "MyApplication", "keyReleased()");
                }
        }
	}

	
	
	// paint
	public final void a(a.h.d display) {	
		a.h.b graphicsProxy = display.f();
		// Stores the same c() value that the message branch reads as the height.
		l.ap = graphicsProxy.c();
		
		// While the message is shown, the screen is not painted at all.
		if ( showMessage ){
			final int width = graphicsProxy.b();
			final int height = graphicsProxy.c();
			graphicsProxy.a(0);
			graphicsProxy.c(0, 0, width, height);
			final Graphics graphics = graphicsProxy.a();
			final String message = r.b(0);
			graphics.setFont(MyApplication.font);
			graphics.setColor(0);
			// Anchor 17 is HCENTER|TOP, so the text's top edge sits at the vertical centre; it is
			// drawn black first, then white one pixel up and left, which gives a shadow.
			graphics.drawString(message, width / 2, height / 2, 17);
			graphics.setColor(16777215);
			graphics.drawString(message, width / 2 - 1, height / 2 - 1, 17);
		}else{
			if (screen!=null) screen.a(graphicsProxy);
		}
	}	

	
	
	// onPause
	public final void i(){
		a.c.a_2.c(100, "MyApplication", "onPause()");
		
		// The manager is handled before the screen is told to pause.
		manager.a();
		
		if (screen!=null) screen.d();
		
		a.c.a_2.d(100, "MyApplication", "onPause()");
	}
	
	// resume
	public final void g(){
		// Delegates to j so that both resume callbacks run the same code.
		j();
	}
	
	// onResume
	public final void j(){
		a.c.a_2.c(100, "MyApplication", "onResume()");
				
		if (screen!=null) screen.e();

		a.c.a_2.d(100, "MyApplication", "onResume()");
	}

	
	
	// onStop
	public final void h(){
		a.c.a_2.a(100, "MyApplication", "onStop()");
		
		// The flag is cleared before the manager calls, so this block runs only once until the
		// flag is set again.
		if (k.a_3){
			k.a_3=false;
			a.c.a_2.a(100, "MyApplication", "StopMusic");
			manager.a(false);
			manager.a();
		}
		
		// Stop ends with the same screen.d() call as pause.
		if (screen!=null) screen.d();
	}
}
