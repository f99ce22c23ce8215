package sk.minotra.tt;

import simple.input.Key;
import simple.video.Graphics;

/**
 * A screen of the game; MyApplication hands it the updates, paints, input and lifecycle calls.
 */
public interface IScreen
{
    void update(long lTicks);

    void paintScreen(Graphics g);

    void keyPressed(Key pKey);

    void keyReleased(Key pKey);

    void pointerPressed(int x, int y);

    void pointerReleased(int x, int y);

    void pointerDragged(int x, int y);

    void onPause();

    void onResume();
}
