package sk.minotra.tt;

/**
 * Told by MenuSystem which item was activated, by its index in the order the items were added.
 */
public interface IMenuItemActivator
{
    void onMenuItemActivated(int iIndex);
}
