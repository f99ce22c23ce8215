/*
 * Fills int arrays with the sentinel NULL_VALUE to mark free slots, and counts the slots holding
 * any other value.
 */
package sk.minotra.util;

/**
 * Int arrays whose free slots hold NULL_VALUE.
 */
public class ArrayInt
{
    public static final int NULL_VALUE = 0xFF676981;

    public static void resetArray(int[] a)
    {
        for (int i = 0; i < a.length; i++)
            a[i] = NULL_VALUE;
    }

    /**
     * An empty array gives 0.
     */
    public static int getNonNullValuesCount(int[] a)
    {
        int iCount = 0;
        for (int i = 0; i < a.length; i++)
            if (a[i] != NULL_VALUE)
                iCount++;
        return iCount;
    }
}
