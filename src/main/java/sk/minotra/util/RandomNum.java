package sk.minotra.util;

import java.util.Random;

/**
 * Random numbers for the game.
 */
public class RandomNum
{
    private static Random pRandom = new Random();

    /**
     * 0 to n-1.
     */
    public static int getRandomUInt(int n)
    {
        return (pRandom.nextInt() & 0x7FFFFFFF) % n;
    }

    /**
     * -(n-1) to n-1.
     */
    public static int getRandomInt(int n)
    {
        return pRandom.nextInt() % n;
    }
}
