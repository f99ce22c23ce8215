/*
 * Maps string paths to storage: record-store paths are opened, created or deleted through RMS, and
 * other paths are looked up as jar resources. Writing goes through the File returned by
 * createFileAtPath, which stores its bytes only when closed. Reading a store copies its first
 * record into memory.
 */
package simple.output;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

/***
 * Paths "rs:NAME" name the record store NAME, paths "/x" a read-only resource of the jar
 ****/
public class FileSystem
{
    private static final String RS_PREFIX = "rs:";
    private static FileSystem pSingleton = new FileSystem();

    public static FileSystem getSingleton()
    {
        return pSingleton;
    }

    public boolean deleteFileAtPath(String strPath)
    {
        try
        {
            // The first three characters are dropped without being checked, so "rs:save" names the
            // store "save".
            RecordStore.deleteRecordStore(strPath.substring(RS_PREFIX.length()));
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /***
     * A new record store to write, null on failure
     */
    public File createFileAtPath(String strPath)
    {
        try
        {
            // The store stays open until the returned File's close() adds the written bytes as a
            // record.
            return new File(RecordStore.openRecordStore(strPath.substring(RS_PREFIX.length()), true));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /***
     * The record store's first record to read, null when the store does not exist
     */
    public File openFileAtPath(String strPath)
    {
        try
        {
            RecordStore pRecordStore = RecordStore.openRecordStore(strPath.substring(RS_PREFIX.length()), false);
            // Record IDs in a store start at 1, so this reads the store's first record. The store
            // is closed before the File is returned.
            byte[] aData = pRecordStore.getRecord(1);
            pRecordStore.closeRecordStore();
            return new File(new ByteArrayInputStream(aData));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public boolean fileExistsAtPath(String strPath)
    {
        InputStream pStream = getClass().getResourceAsStream(strPath);
        if (pStream == null)
            return false;
        try
        {
            pStream.close();
        }
        catch (Exception e)
        {
        }
        return true;
    }

    public File openFileAtPathForReadingOnly(String strPath)
    {
        InputStream pStream = getClass().getResourceAsStream(strPath);
        return pStream == null ? null : new File(pStream);
    }
}
