package simple.output;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

/***
 * A file read from a jar resource or a record store, or written to a record store. Ints and
 * booleans are in DataOutput form; a failed read gives 0 or false.
 ****/
public class File
{
    private DataInputStream pInput;
    private RecordStore pRecordStore;
    private ByteArrayOutputStream pBytes;
    private DataOutputStream pOutput;

    File(InputStream pStream)
    {
        pInput = new DataInputStream(pStream);
    }

    File(RecordStore _pRecordStore)
    {
        pRecordStore = _pRecordStore;
        pBytes = new ByteArrayOutputStream();
        pOutput = new DataOutputStream(pBytes);
    }

    public void writeInt(int iValue)
    {
        try
        {
            pOutput.writeInt(iValue);
        }
        catch (Exception e)
        {
        }
    }

    public void writeBool(boolean bValue)
    {
        try
        {
            pOutput.writeBoolean(bValue);
        }
        catch (Exception e)
        {
        }
    }

    public int readInt()
    {
        try
        {
            return pInput.readInt();
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public boolean readBool()
    {
        try
        {
            return pInput.readBoolean();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /***
     * Commits what was written as the store's one record
     */
    public void close()
    {
        try
        {
            if (pInput != null)
                pInput.close();
            if (pRecordStore != null)
            {
                byte[] aData = pBytes.toByteArray();
                pRecordStore.addRecord(aData, 0, aData.length);
                pRecordStore.closeRecordStore();
            }
        }
        catch (Exception e)
        {
        }
    }
}
