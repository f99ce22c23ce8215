/*
 * Runs the game's startup sequence as a small state machine. It loads resources once, shows a
 * timed splash image, offers a language menu and then a sounds prompt, and finally hands control
 * to a new ScreenMenu. update, paintScreen, keyPressed and pointerPressed all branch on the shared
 * static iMode. The splash timer, splash keys, taps and the end of the menu close animation all
 * move to the next mode through nextMode. Menu items are laid out here, and MenuSystem draws and
 * activates them by calling back into renderMenuItem and onMenuItemActivated.
 */
package sk.minotra.tt;

import simple.core.Application;
import simple.input.Key;
import simple.input.Keys;
import simple.video.Graphics;

public class ScreenSplash implements IScreen, IMenuItemActivator,
		IMenuItemRenderer, IMenuAnimationListener {

	final int MODE_VOID = 0;
	final int MODE_LOADINGRES = 1;
	public static final int MODE_LANGUAGES = 2;
	final int MODE_SOUNDS = 3;
	final int MODE_SPLASH = 4;
	final int MODE_TITLE = 5;

	final int TIME_DELAY = 3000;

	/**
	 * Static, so the current mode is shared by every instance and other classes can read it; it
	 * becomes MODE_VOID once control passes to the menu screen.
	 */
	public static int iMode;
	/**
	 * A countdown in the same units as the tick passed to update. nextMode resets it to
	 * TIME_DELAY, but it is only counted down in MODE_SPLASH.
	 */
	int iModeDelay;
	MyApplication pMyApplication;
	MenuSystem pMenuSystem;

	private String soundText;

	private int iPosYSounds;
	private int iPosXSounds;

	/**
	 * Largest horizontal shift in pixels for the selected item's back-and-forth motion.
	 */
	int iStrechMenu = 4;
	/**
	 * Direction of that motion: false while the shift grows toward iStrechMenu, true while it
	 * shrinks back toward 0.
	 */
	boolean bFinishMove = false;

	public ScreenSplash() {
		pMyApplication = MyApplication.getInstance();
		iMode = MODE_LOADINGRES;
	}

	private void prepareEnableSounds() {
		soundText = Texts.getString(Texts.ID_ENABLE_SOUNDS);

		// Centres the prompt in the area above the left help button; for example, a button Y of
		// 300 and a font height of 20 give (300 - 20) >> 1 = 140.
		iPosYSounds = (Resources.iLeftHelpButtonY - Texts.getFontHeight()) >> 1;
		iPosXSounds = (Resources.iScreenW - Texts.getTextWidth(soundText)) >> 1;

		// Clears the language items so the sounds prompt is the only item, at index 0.
		pMenuSystem.reset();
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getString(Texts.ID_ENABLE_SOUNDS), iPosXSounds,
				iPosYSounds, Texts.getTextWidth(soundText), Texts
						.getFontHeight()));

		MenuAnimation.openMenu(this);
		pMyApplication.repaintScreen();
	}

	public void onStart() {
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	// UPDATE
	public void update(final long lTick) {
		// SPLASH delay
		if (iMode == MODE_SPLASH && iModeDelay > 0) {
			// The long tick is narrowed to int by the compound assignment. Reaching zero or below
			// advances exactly once, because nextMode leaves splash mode.
			iModeDelay -= lTick;
			if (iModeDelay <= 0)
				nextMode();
		}

		pMyApplication.repaintScreen();
		// The constructor sets MODE_LOADINGRES, so loading runs on the first update; that step
		// then switches to splash, so it does not run again.
		switch (iMode) {
		case MODE_LOADINGRES:
			updateModeLoadingRes();
			break;
		}

		if (iMode == MODE_LANGUAGES || iMode == MODE_SOUNDS)
			Resources.update();

		// Advances the open and close animation every tick; when a close finishes, onMenuClosed
		// calls nextMode.
		MenuAnimation.update();
	}

	private void updateModeLoadingRes() {

		Resources.loadInitialResources();
		Resources.loadSplashResources();

		iMode = MODE_SPLASH;
		iModeDelay = TIME_DELAY;

		// refresh iMode...
		pMyApplication.repaintScreen();

	}

	public void prepareLanguageMenu() {

		// pMenuSystem is null until this runs, so painting or input in menu modes depends on this
		// having happened first; prepareEnableSounds relies on it too.
		pMenuSystem = MenuSystem.getInstance();
		pMenuSystem.setMenuItemActivator(this);
		pMenuSystem.setMenuItemRenderer(this);

		pMenuSystem.reset();

		Resources.loadMenuResources();
		Resources.prepareRightAndLeftButtons();
		Resources.prepareTable();

		int iGap = 5;
		// The gap is 5 pixels on screens narrower than 240 and one font height otherwise.
		if (Resources.iScreenW >= 240)
			iGap = Texts.getFontHeight();

		int iHeight = Texts.getFontHeight();
		// Centres five rows above the help button; for example, a button Y of 320 with height 16
		// and gap 16 gives (320 - 32 * 5) / 2 = 80.
		int iPosY = (Resources.iLeftHelpButtonY - (iHeight + iGap) * 5) / 2;

		pMenuSystem.addMenuItem(new CMenuItem(Texts.getLang(Texts.ID_ENGLISH),
				((Resources.iScreenW - Texts
						.getTextWidth(Texts.getLang(Texts.ID_ENGLISH))) >> 1),
				iPosY, Texts.getTextWidth(Texts.getLang(Texts.ID_ENGLISH)),
				iHeight));

		iPosY += iHeight + iGap;
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getLang(Texts.ID_FRANC),
				((Resources.iScreenW - Texts
						.getTextWidth(Texts.getLang(Texts.ID_FRANC))) >> 1), iPosY,
				Texts.getTextWidth(Texts.getLang(Texts.ID_FRANC)), iHeight));

		iPosY += iHeight + iGap;
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getLang(Texts.ID_DEUTCH),
				((Resources.iScreenW - Texts
						.getTextWidth(Texts.getLang(Texts.ID_DEUTCH))) >> 1),
				iPosY, Texts.getTextWidth(Texts.getLang(Texts.ID_DEUTCH)),
				iHeight));

		iPosY += iHeight + iGap;
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getLang(Texts.ID_ESPANA),
				((Resources.iScreenW - Texts
						.getTextWidth(Texts.getLang(Texts.ID_ESPANA))) >> 1),
				iPosY, Texts.getTextWidth(Texts.getLang(Texts.ID_ESPANA)),
				iHeight));

		iPosY += iHeight + iGap;
		pMenuSystem.addMenuItem(new CMenuItem(Texts.getLang(Texts.ID_PORT),
				((Resources.iScreenW - Texts
						.getTextWidth(Texts.getLang(Texts.ID_PORT))) >> 1),
				iPosY, Texts.getTextWidth(Texts.getLang(Texts.ID_PORT)),
				iHeight));

		iPosY += iHeight + iGap;
		MenuAnimation.openMenu(this);
		pMyApplication.repaintScreen();
	}

	// PAINT
	public void paintScreen(Graphics g) {

		// MODE_VOID and MODE_LOADINGRES draw nothing.
		switch (iMode) {
		case MODE_LANGUAGES:
			paintModeLanguage(g);
			break;
		case MODE_SOUNDS:
			paintModeSounds(g);
			break;
		case MODE_SPLASH:
			paintModeSplash(g);
			break;
		case MODE_TITLE:
			paintModeTitle(g);
			break;
		}
	}

	private void paintModeLanguage(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);

		Resources.paintBackground(g);
		pMenuSystem.paintMenu(g);

		// Once any tap has been seen, the left menu button is no longer drawn.
		if (!Resources.bTouchActivated)
			Resources.paintLeftMenuButton(g, 6);
	}

	private void paintModeSounds(Graphics g) {
		g.setColor(0xff);
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);

		Resources.paintBackground(g);
		pMenuSystem.paintMenu(g);

		Resources.paintLeftMenuButton(g, 0);
		Resources.paintRightMenuButton(g, 7);
	}

	private void paintModeSplash(Graphics g) {
		g.setColor(0x0);
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
		if (Resources.pImgSplash != null)
			Resources.pImgSplash.drawAtPoint(g, 0, 0);
	}

	private void paintModeTitle(Graphics g) {
		g.setColor(0x4AF9FA);
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
		Texts.drawTextAtPos(g, 0, 0, "TITLE");
	}

	// INPUT
	public void keyPressed(Key pKey) {

		// Ignores keys while the menu is opening or closing, so a selection cannot be activated
		// twice during the close animation.
		if (MenuAnimation.iState != MenuAnimation.MSTATE_IDLE)
			return;

		switch (iMode) {

		case MODE_LANGUAGES:
			keyPressedModeLanguages(pKey);
			break;
		case MODE_SOUNDS:
			keyPressedModeSounds(pKey);
			break;
		case MODE_SPLASH:
		case MODE_TITLE:
			keyPressedModeSplash(pKey);
			break;
		}
	}

	private void keyPressedModeLanguages(Key pKey) {

		if (MenuAnimation.iState != MenuAnimation.MSTATE_IDLE)
			return;

		if (pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == Keys.KEY_FIRE
				|| pKey.iValue == Keys.KEY_NUM5 || pKey.iValue == 100
				|| pKey.iValue == 68 || pKey.iValue == 103) {
			pMenuSystem.activateSelectedMenuItem();
			return;
		}
		pMenuSystem.keyPressed(pKey);
	}

	void keyPressedModeSounds(Key pKey) {

		// MenuSystem handles the key first. The left soft key then turns music on and activates
		// the item, while right, fire or 5 only turn music off here.
		pMenuSystem.keyPressed(pKey);

		if (pKey.iValue == Keys.KEY_FNLEFT) {
			Profile.bMusic = true;
			pMenuSystem.activateSelectedMenuItem();
			return;
		}
		if ((pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FIRE || pKey.iValue == Keys.KEY_NUM5)) {
			Profile.bMusic = false;
		}

	}

	void keyPressedModeSplash(Key pKey) {
		if (pKey.iGameAction == Keys.KEY_FIRE || pKey.iValue == Keys.KEY_NUM5
				|| pKey.iValue == 100)
			nextMode();

	}

	void nextMode() {

		// Re-arms the countdown; only splash mode consumes it.
		iModeDelay = TIME_DELAY;
		switch (iMode) {
		case MODE_SPLASH:
			prepareLanguageMenu();
			iMode = MODE_LANGUAGES;
			break;
		case MODE_LANGUAGES:
			// Splash images are released only after the language menu is left.
			Resources.releaseSplashResources();
			prepareEnableSounds();
			iMode = MODE_SOUNDS;
			break;
		case MODE_SOUNDS: {
			Profile.loadGame();
			// Installs the menu screen as active and drops the application's reference to this
			// screen. MODE_VOID makes this instance draw nothing and ignore keys and taps from now
			// on.
			MyApplication.pScrMenu = new ScreenMenu();
			MyApplication.pActiveScreen = MyApplication.pScrMenu;
			MyApplication.pScrSplash = null;
			iMode = MODE_VOID;
			System.gc();
			break;
		}
		}

	}

	public void keyReleased(Key pKey) {
	}

	public void pointerPressed(int x, int y) {

		// Any tap switches to touch mode, which drops the stretch effect and the star markers from
		// menu items.
		Resources.bTouchActivated = true;

		if (iMode == MODE_LANGUAGES) {
			pMenuSystem.pointerPressed(x, y);
			return;
		}

		if (iMode == MODE_SOUNDS) {
			Key pKey = new Key();
			// The left button goes through keyPressed so the same rule that turns music on
			// applies, and the end of the close animation moves on as for the key.
			if (Resources.pressedLeftButton(x, y, 80)) {
				pKey.iValue = Keys.KEY_FNLEFT;
				keyPressed(pKey);
				return;
			}
			// The right button skips the menu and its close animation and advances at once with
			// music off.
			if (Resources.pressedRightButton(x, y)) {
				Profile.bMusic = false;
				nextMode();
				return;
			}

		}

		// A tap anywhere on the splash image skips the remaining delay.
		if (iMode == MODE_SPLASH) {
			nextMode();
			return;
		}
	}

	public void pointerReleased(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	// MENU ACTIVATOR
	public void onMenuItemActivated(int iIdx) {
		// The index follows the order the items were added, so 0 to 4 match Texts.ID_ENGLISH to
		// ID_PORT.
		if (iMode == MODE_LANGUAGES)
			Texts.iLanguage = iIdx;

		// The mode changes only when the close animation ends and calls onMenuClosed.
		MenuAnimation.closeMenu(this);
	}

	// MENU RENDERER
	public void renderMenuItem(Graphics g, CMenuItem pMenuItem, boolean bSelected) {

		// While the menu animates, the item is drawn shifted from its own top to the position
		// Common.barValue gives for the animation's progress.
		pMenuItem.iDspY = 0;
		if (MenuAnimation.iState != MenuAnimation.MSTATE_IDLE)
			pMenuItem.iDspY = -pMenuItem.getTop()
					+ Common.barValue(MenuAnimation.iStateOffsetActual,
							MenuAnimation.iStateOffsetDest, pMenuItem.getTop());

		int iStretch = 0;
		if (iMode != MODE_SOUNDS && bSelected) {
			if (bFinishMove)
				iStretch = iStrechMenu
						- Common.barValue(pMenuSystem.iMenuChangingSelectedItemOffset,
								MenuSystem.CHANGING_SELECTED_ITEM_TICKS, iStrechMenu);
			else
				iStretch = Common.barValue(
						pMenuSystem.iMenuChangingSelectedItemOffset, MenuSystem.CHANGING_SELECTED_ITEM_TICKS,
						iStrechMenu);

			// At either end of the motion the direction flips and the selection offset restarts at
			// 0, so the shift keeps moving between 0 and iStrechMenu.
			if (iStretch == iStrechMenu && !bFinishMove) {
				bFinishMove = true;
				pMenuSystem.iMenuChangingSelectedItemOffset = 0;
			} else if (iStretch == 0 && bFinishMove) {
				bFinishMove = false;
				pMenuSystem.iMenuChangingSelectedItemOffset = 0;
			}
		}

		// Centres the star image vertically on the text; for example, a star 24 high with a font
		// 16 high gives 4, so the star is drawn 4 pixels above the text top.
		int iDspY = ((Resources.pImgStar.getHeight() - Texts.getFontHeight()) >> 1);
		// Touch mode draws only the caption at its fixed place.
		if (Resources.bTouchActivated) {
			Texts.drawTextAtPos(g, pMenuItem.getLeft(), pMenuItem.getTop(),
					pMenuItem.getCaption());

		} else {
			Texts.drawTextAtPos(g, pMenuItem.getLeft() + iStretch,
					pMenuItem.getTop(), pMenuItem.getCaption());

			if (iMode == MODE_LANGUAGES && bSelected) {
				// The stars sit 5 pixels outside the caption's left and right edges and move with
				// the same stretch.
				Resources.pImgStar
						.drawAtPoint(g, pMenuItem.getLeft()
								+ iStretch
								- Resources.pImgStar.getWidth() - 5, pMenuItem
								.getTop()
								- iDspY);
				Resources.pImgStar.drawAtPoint(g, pMenuItem.getRight() + iStretch + 5,
						pMenuItem.getTop() - iDspY);
			}
		}

	}

	// MENU ANIMATION Listener
	public void onMenuOpened() {
	}

	public void onMenuShiftedUp() {
	}

	public void onMenuClosed() {
		// Closing the language menu leads to the sounds prompt, and closing the sounds prompt
		// leads to the menu screen.
		nextMode();
	}
}
