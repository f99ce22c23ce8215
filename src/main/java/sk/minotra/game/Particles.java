/*
 * Particles are kept as static shared state: positions in fixed point with 8 fractional bits,
 * updated each tick by velocity and acceleration, and drawn centred on their position. A particle
 * is drawn as a sprite frame when it was created with a sprite, and as a filled square otherwise.
 * Calls run in the order create, then update once per tick, then paint or paintWithShift, until
 * life runs out and the slot is reused.
 */
package sk.minotra.game;

import simple.scene.Sprite;
import simple.video.Graphics;

import sk.minotra.util.ArrayInt;
import sk.minotra.util.ArrayObject;

/**
 * Fixed pool of 240 particles kept in parallel arrays. A slot is free when its partX holds
 * ArrayInt.NULL_VALUE.
 */
public class Particles {
    final static int MAX_PARTICLES = 240;
    /**
     * Velocity and acceleration are added straight to these shifted values, so they are in
     * 1/256-pixel units too.
     */
    private static int[] partX = new int[MAX_PARTICLES];
    private static int[] partY = new int[MAX_PARTICLES];
    private static int[] partVelX = new int[MAX_PARTICLES];
    private static int[] partVelY = new int[MAX_PARTICLES];
    private static int[] partAccX = new int[MAX_PARTICLES];
    private static int[] partAccY = new int[MAX_PARTICLES];
    /**
     * Holds a colour for square particles but a frame index for sprite particles.
     */
    private static int[] partCol = new int[MAX_PARTICLES];
    private static int[] partSize = new int[MAX_PARTICLES];
    private static int[] partLife = new int[MAX_PARTICLES];
    private static Sprite[] partSprite = new Sprite[MAX_PARTICLES];

    /**
     * Only partX and partSprite are cleared here; the other arrays keep old values, which is
     * harmless because createParticle overwrites every field of a slot it takes.
     */
    public static void reset() {
        ArrayInt.resetArray(partX);
        ArrayObject.resetObjectsArray(partSprite);
        System.gc();
    }

    public static int createParticle(int X, int Y, int VelX, int VelY, int AccX, int AccY, int Size, int Col, int Life) {
        // Scans down from the last index and takes the first free slot, returning its index, or -1
        // when all slots are live. Example: X = 10 is stored as 2560.
        for (int i = partX.length - 1; i >= 0; --i) {
            if (partX[i] == ArrayInt.NULL_VALUE) {
                // A null sprite is what makes paint draw this slot as a filled square.
                partSprite[i] = null;
                partX[i] = X << 8;
                partY[i] = Y << 8;
                partVelX[i] = VelX;
                partVelY[i] = VelY;
                partAccX[i] = AccX;
                partAccY[i] = AccY;
                partSize[i] = Size;
                partCol[i] = Col;
                partLife[i] = Life;
                return i;
            }
        }
        return -1;
    }

    public static int createParticle(int X, int Y, int VelX, int VelY, int AccX, int AccY, Sprite Source, int Frame, int Life) {
        for (int i = partX.length - 1; i >= 0; --i) {
            if (partX[i] == ArrayInt.NULL_VALUE) {
                partSprite[i] = Source;
                partX[i] = X << 8;
                partY[i] = Y << 8;
                partVelX[i] = VelX;
                partVelY[i] = VelY;
                partAccX[i] = AccX;
                partAccY[i] = AccY;
                // Sprite width is used as the size on both axes when centring.
                partSize[i] = Source.getWidth();
                partCol[i] = Frame;
                partLife[i] = Life;
                return i;
            }
        }
        return -1;
    }

    public static void update() {
        for (int i = partX.length - 1; i >= 0; --i) {
            if (partX[i] != ArrayInt.NULL_VALUE) {
                // Life counts moving ticks: with Life 3 the particle moves three times and its
                // slot is freed on the fourth update. Position advances with the old velocity
                // before acceleration changes it.
                if (partLife[i] > 0) {
                    --partLife[i];
                    partX[i] += partVelX[i];
                    partY[i] += partVelY[i];
                    partVelX[i] += partAccX[i];
                    partVelY[i] += partAccY[i];
                } else {
                    partX[i] = ArrayInt.NULL_VALUE;
                }
            }
        }
    }
    
    /**
     * Matches paint but offsets every particle by the given shift.
     */
    public static void paintWithShift(int iXShift , int iYShift, Graphics g)
    {
        for (int i = partX.length - 1; i >= 0; --i) 
        {
             if (partX[i] != ArrayInt.NULL_VALUE) 
             {
                 int px = partX[i] >> 8;
                 int py = partY[i] >> 8;
                 
                 if (partSprite[i] != null) {
                     // Subtracting half the size centres the drawing on the position; for size 5
                     // the offset is 2.
                     int sized2 = partSize[i] >> 1;
                     partSprite[i].setPosition(px - sized2 + iXShift, py - sized2 + iYShift);
                     partSprite[i].setFrame(partCol[i]);
                     partSprite[i].paint(g);
                 }
                 else
                 {
                     int sized2 = partSize[i] >> 1;
                     g.setColor(partCol[i]);
                     g.fillRect(px - sized2 + iXShift, py - sized2+ iYShift, partSize[i], partSize[i]);                 
                 }
             }
        }      
    }

    public static void paint(Graphics g) {
        for (int i = partX.length - 1; i >= 0; --i) {
            if (partX[i] != ArrayInt.NULL_VALUE) {
                int px = partX[i] >> 8;
                int py = partY[i] >> 8;
                if (partSprite[i] != null) {
                    int sized2 = partSize[i] >> 1;
                    partSprite[i].setPosition(px - sized2, py - sized2);
                    partSprite[i].setFrame(partCol[i]);
                    partSprite[i].paint(g);
                } else {
                    int sized2 = partSize[i] >> 1;
                    g.setColor(partCol[i]);
                    g.fillRect(px - sized2, py - sized2, partSize[i], partSize[i]);
                }
            }
        }
    }

    /**
     * Counts live particles from partX alone, since that array marks which slots are free.
     */
    public static int activeParticles() {
        return ArrayInt.getNonNullValuesCount(partX);
    }
}
