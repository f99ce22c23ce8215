package simple.input;

/***
 * One pointer action: Pointers.ACTION_* at a screen position
 ****/
public class Pointer
{
    public int iAction;
    public int iPositionX;
    public int iPositionY;
}
