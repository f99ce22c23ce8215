package sk.minotra.tt;

/**
 * Told by MenuAnimation when a menu has slid in or out, or a level page has shifted up.
 */
public interface IMenuAnimationListener
{
    void onMenuOpened();

    void onMenuClosed();

    void onMenuShiftedUp();
}
