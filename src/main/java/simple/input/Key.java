package simple.input;

/***
 * One key press: raw key code, game action (0 none, -1 not looked up) and Keys.ACTION_*
 ****/
public class Key
{
    public int iValue;
    public int iGameAction;
    public int iAction;
    public int iIndex;
    public boolean bHandled;
}
