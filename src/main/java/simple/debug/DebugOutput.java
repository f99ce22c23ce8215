package simple.debug;

/***
 * Trace output to System.out. A message is printed when its level is at or below the set level.
 ****/
public class DebugOutput
{
    private static int iDebugLevel = 0;
    private static int iIndent = 0;

    public static void setDebugLevel(int _iLevel)
    {
        iDebugLevel = _iLevel;
    }

    public static void trace(int iLevel, String strArea, String strMessage)
    {
        print(iLevel, iIndent, strArea, strMessage);
    }

    /***
     * Traces the entry of a scope and indents the messages inside it
     */
    public static void traceIn(int iLevel, String strArea, String strMessage)
    {
        print(iLevel, iIndent, strArea, strMessage);
        iIndent++;
    }

    /***
     * Traces the exit of a scope. Calls are not always paired, so the indent stays at 0 or above.
     */
    public static void traceOut(int iLevel, String strArea, String strMessage)
    {
        if (iIndent > 0)
            iIndent--;
        print(iLevel, iIndent, strArea, strMessage);
    }

    public static void traceNoIndent(int iLevel, String strArea, String strMessage)
    {
        print(iLevel, 0, strArea, strMessage);
    }

    private static void print(int iLevel, int iSpaces, String strArea, String strMessage)
    {
        if (iLevel > iDebugLevel)
            return;
        StringBuffer pBuffer = new StringBuffer();
        for (int i = 0; i < iSpaces; i++)
            pBuffer.append(' ');
        pBuffer.append('[').append(strArea).append("] ").append(strMessage);
        System.out.println(pBuffer.toString());
    }
}
