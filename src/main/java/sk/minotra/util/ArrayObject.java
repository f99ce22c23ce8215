/*
 * Sets every slot of an object array to null, in place.
 */
package sk.minotra.util;

/**
 * Object arrays.
 */
public class ArrayObject
{
    public static void resetObjectsArray(Object[] a)
    {
        for (int i = 0; i < a.length; i++)
            a[i] = null;
    }
}
