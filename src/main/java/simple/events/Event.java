package simple.events;

/***
 * An event fired by a module of the engine, with the object it concerns
 ****/
public class Event
{
    private String strModuleName;
    private Object pData;

    public Event(String _strModuleName, String _strMethodName, String _strParams, Object _pData)
    {
        strModuleName = _strModuleName;
        pData = _pData;
    }

    public String getModuleName()
    {
        return strModuleName;
    }

    public Object getData()
    {
        return pData;
    }
}
