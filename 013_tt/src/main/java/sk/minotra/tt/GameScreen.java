/*
 * Runs a small screen state machine driven by the application's per-frame tick, paint call and
 * forwarded key and pointer input. The constructor starts in GAMESTATE_MAIN. The first tick moves
 * to GAMESTATE_GAMEPLAY with a 3000 ms timer. After that, each transition goes through processKey:
 * GAMEPLAY becomes a five-item MENU, MENU becomes a one-item TITLE, and TITLE hands MyApplication
 * a new c instance as its current screen. The class also serves as the shared MenuSystem's
 * listener (b) and tile renderer (a with a tile), and keeps the bounce animation of the selected
 * tile.
 */
package sk.minotra.tt;

public final class GameScreen implements b, d, j, q {

     private final static int GAMESTATE_NONE  = 0;
     private final static int GAMESTATE_MAIN  = 1;
     private final static int GAMESTATE_MENU  = 2;
     private final static int GAMESTATE_TITLE = 3;
     private final static int GAMESTATE_GAMEPLAY = 4;
     private final static int GAMESTATE_HELP  = 5;

     /** Game flow */
     private int state;
     private MyApplication app;

     public GameScreen() {
       /* Get application */
       app = MyApplication.m();

       /* Start from initial state */
       state = GAMESTATE_MAIN;
     }

     /**
      * Called each tick with the elapsed milliseconds; MyApplication.k always passes 33. Only in
      * GAMEPLAY does the timer count down, calling processKey once it reaches zero or below: from
      * 3000 at 33 ms per tick that happens on the 91st tick, since 91 × 33 = 3003.
      */
     public final void a(final long iLastFrameTime) {

       if (state == GAMESTATE_GAMEPLAY) {
         if (timer > 0) {
           timer -= iLastFrameTime;
           if (timer <= 0) processKey();
         }
       }

       app.f();

       /* Set init current state */
       if (state == GAMESTATE_MAIN) {

         // This block runs once, on the first tick after construction, because the state moves to
         // GAMEPLAY and nothing here sets MAIN again.
         o.a();
         o.b();

         state = GAMESTATE_GAMEPLAY;
         timer = 3000;
         app.f();

       }

       g.a();
     }

     /**
      * Paints the current state; the parameter g shadows the class g used elsewhere in this file.
      * Each case first fills the o.O by o.P area with one colour. GAMESTATE_MAIN and
      * GAMESTATE_NONE have no case, so nothing is drawn in them.
      */
     public final void a(final a.e.d g) {

         switch (state) {
         case GAMESTATE_MENU:
           g.a(0x000000);
           g.b(0, 0, o.O,
               o.P);

           /* Draw background */
           o.f_2.a(g, 0, 0);

           // This extra layer is drawn only when o.O is 176 or less.
           if (o.O <= 176) {
             o.a(g , o.v, o.R, o.S, o.U, o.T);
           }

           menu.render(g);

           // o.a_3 is set on the first pointer press, so this layer shows only until the pointer
           // has been used.
           if (!o.a_3) o.b(g , 0);
           break;
         case GAMESTATE_TITLE:
             g.a(0x0000FF);
             g.b(0, 0, o.O, o.P);

             o.f_2.a(g, 0, 0);
             menu.render(g);
             o.b(g , 0);
             o.a(g , o.aa);
             break;
         case GAMESTATE_GAMEPLAY:
           g.a(0xFF0000);
           g.b(0, 0, o.O, o.P);
           o.w.a(g , 0 , 0);
           break;
         case GAMESTATE_HELP:
             g.a(0x4AF9FA);
             g.b(0, 0, o.O, o.P);
             n.a(g,0,0,"TITLE");
             break;
         }
     }

     public final void a(final a.a.d event) {

       // Every key is dropped while g.a is non-zero, so the inner g.a check in MENU always holds
       // once it is reached.
       if (g.a != 0) return;

       switch (state) {
       case GAMESTATE_MENU:
         if (g.a == 0) {
           if (event.a == a.a.c.a_3 || event.b == 8 || event.a == 'g') {
             menu.fire();
           } else {
             menu.keyPressed(event);
           }
         }
         break;
       case GAMESTATE_TITLE:
    	 // Both title keys record the choice in k.a_3, call k.a and fire the menu; MyApplication.h
    	 // reads k.a_3 later when stopping.
    	 if (event.a == a.a.c.a_3) {
	       k.a_3 = true;
	       k.a();
	       menu.fire();
    	 } else if (event.a == a.a.c.b) {
		   k.a_3 = false;
		   k.a();
	       menu.fire();
		 }
         break;
       case GAMESTATE_GAMEPLAY:
       case GAMESTATE_HELP:
         /* Skip to the next state */
    	 if (event.b == 8 || event.a == '5' || event.a == 'd') processKey();
    	 break;
       }
     }

     private int timer;

     /**
      * Re-arms the timer and advances one state. Each case builds the next state's menu before
      * changing state, so the next paint sees complete content.
      */
     private void processKey() {

       timer = 3000;
       switch (state) {
       case GAMESTATE_MENU:

           o.c();
           title = n.b(1);

           /* Init the menu */
           titleY = (o.Q - n.a()) >> 1;
           titleX = ((o.O - n.a(title)) >> 1);

           menu.reset();
           menu.addItem(new l(n.b(1), titleX, titleY, n.a(title), n.a()));

           g.a(this);

  	       app.f();

           state = GAMESTATE_TITLE;

           break;
       case GAMESTATE_TITLE:
           // Replaces this screen in MyApplication and drops the static reference to it; state
           // NONE matches no case in paint, keys or processKey.
           MyApplication.currentScreen = MyApplication.splashScreen = new c();
           MyApplication.gameScreen = null;
           state = GAMESTATE_NONE;
           System.gc();
           break;
       case GAMESTATE_GAMEPLAY:

           /* Init menu */
           menu = MenuSystem.getInstance();
           menu.setListener(this);
           menu.setRenderer(this);
           menu.reset();

           o.d();
           o.k();
           o.i();

           // The row gap is one n.a() height when o.O is 240 or more, else 5 pixels; every row is
           // as wide as the text ENGLISH.
           int packY = (o.O >= 240) ? n.a() : 5;
           int packW = n.a("ENGLISH");
           int packH = n.a();
           int packX = (o.O - packW) / 2;
           // Centres the five rows vertically: with o.Q 320, packH 16 and packY 16, offY = (320 -
           // 5 × 32) / 2 = 80, so the rows sit at 80, 112, 144, 176 and 208.
           int items = 5;
           /* Y offset */
           int offY = (o.Q - items * (packY + packH)) / 2;

           // The order of these additions fixes the index each label reports to b: the n.a(22)
           // label is 0 and the n.a(27) label is 4.
           menu.addItem(new l(n.a(22), packX, offY, packW, packH));
           offY += packY + packH;
           menu.addItem(new l(n.a(23), packX, offY, packW, packH));
           offY += packY + packH;
           menu.addItem(new l(n.a(24), packX, offY, packW, packH));
           offY += packY + packH;
           menu.addItem(new l(n.a(26), packX, offY, packW, packH));
           offY += packY + packH;
           menu.addItem(new l(n.a(27), packX, offY, packW, packH));

           g.a(this);

       	   app.f();

           state = GAMESTATE_MENU;
           break;
       }
     }

     public final void a() {
     }

     public final void a(final int y) {
     }

     /**
      * Setting o.a_3 turns off the selected tile's bounce and the extra MENU layer from now on.
      * The checks run in order, so a TITLE press that calls processKey leaves state NONE, and the
      * GAMEPLAY check below does not fire.
      */
     public final void a(final int x, final int y) {
   	 o.a_3 = true;
     if (state == GAMESTATE_MENU) {
       /* Handle menu items */
       menu.pointerPressed(x, y);

       } else if (state == GAMESTATE_TITLE) {
		   // The choice is recorded here, not through the key handler, which ignores keys while g.a
		   // is not 0; processKey runs either way.
		   if (o.a(x, y)) {
		     k.a_3 = true;
		     k.a();
		     menu.fire();
	         processKey();
		   } else if (o.b(x, y)) {
			 // This second area records false and advances without firing the menu.
			 k.a_3 = false;
			 k.a();
	         processKey();
		   }
	   }
       if (state == GAMESTATE_GAMEPLAY) {
    	 processKey();
       }
     }

     /**
      * Menu listener callback with the chosen item index. In MENU the index is stored in n.a, so
      * the row order above decides which value each label sets; g.b(this) runs in every state.
      */
     public final void b(int item) {
       if (state == GAMESTATE_MENU) {
          /* Set language */
          n.a = item;
       }
       g.b(this);
     }

     public final void a(a.e.d gc,
                         l tile,
                         final boolean current) {

       // The tile offset j is reset on each draw and set only while g.a is non-zero, from g.b and
       // g.c through a.c.a_2.a.
       tile.j = 0;

       /* Move out animation for button */
       if (g.a != 0) {
         tile.j = -tile.b() + a.c.a_2.a(g.b, g.c, tile.b());
       }

       int anim = 0;

       // Only the selected tile animates, and never in TITLE. anim rises toward animSteps while
       // animator is false and falls back while it is true. menu.render raises repeatCount once
       // per paint up to 10, and reaching either end flips animator and zeroes repeatCount so the
       // swing reverses.
       if (state != GAMESTATE_TITLE && current) {

         if (animator) {
           anim = animSteps - a.c.a_2.a(menu.repeatCount, 10, animSteps);
         } else {
           anim = a.c.a_2.a(menu.repeatCount, 10, animSteps);
         }

         if (anim == animSteps && !animator) {
           animator = true;
           menu.repeatCount = 0;
         }
         else
         if (anim == 0 && animator) {
           animator = false;
           menu.repeatCount = 0;
         }
     }

       // Centres the text in the tile width: tile.e 80 and a text width of 50 give ox = 15.
       int textWidth = n.a(tile.b);
       // Center in X
       int ox = (tile.e - textWidth) / 2;

       if (o.a_3) {
           n.a(gc, tile.a() + ox, tile.b(), tile.b);
       } else {
           n.a(gc, tile.a() + ox + anim, tile.b(), tile.b);
       }
   }

     /**
      * Direction of the selected tile's swing: false while anim rises, true while it falls.
      */
     private boolean animator = false;

     /**
      * Largest anim value added to the selected tile's x.
      */
     private int animSteps = 4;

     private MenuSystem menu;
     private int titleX;
     private int titleY;
     private String title;

     /**
      * Runs the same advance step that the timer, the skip keys and the pointer use.
      */
     public final void c() {
      processKey();
     }

     public final void d() {
     }

     public final void b() {
     }
   }
