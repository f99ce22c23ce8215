package sk.minotra.tt;

/**
 * Shared calculations.
 */
public class Common
{
    // sin of 0..90 degrees, times 1024
    private static final short[] SIN_TABLE = new short[91];

    static
    {
        for (int i = 0; i <= 90; i++)
            SIN_TABLE[i] = (short) Math.floor(Math.sin(Math.toRadians(i)) * 1024 + 0.5);
    }

    /**
     * Maps iPos in 0..iMax onto 0..iValue, linearly.
     */
    public static int barValue(int iPos, int iMax, int iValue)
    {
        return iPos * iValue / iMax;
    }

    private static int sin1024(int iAngle)
    {
        iAngle = ((iAngle % 360) + 360) % 360;
        if (iAngle <= 90)
            return SIN_TABLE[iAngle];
        if (iAngle <= 180)
            return SIN_TABLE[180 - iAngle];
        if (iAngle <= 270)
            return -SIN_TABLE[iAngle - 180];
        return -SIN_TABLE[360 - iAngle];
    }

    /**
     * X of the point at iAngle degrees on a circle of iRadius, in whole pixels.
     */
    public static int getArcX(int iAngle, int iRadius)
    {
        return iRadius * sin1024(iAngle + 90) / 1024;
    }

    /**
     * Y of the point at iAngle degrees on a circle of iRadius, in whole pixels.
     */
    public static int getArcY(int iAngle, int iRadius)
    {
        return iRadius * sin1024(iAngle) / 1024;
    }
}
