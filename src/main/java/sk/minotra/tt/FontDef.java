/*
 * Holds the glyph tables of three bitmap fonts as public static arrays, with no methods, so any
 * class reads them directly and can also overwrite them. Each font pairs an array of character
 * values with a width array and has a spacing value. For the number font (12 entries each) and the
 * instruction font (88 each), the two arrays have equal length, so position i of one belongs with
 * position i of the other.
 */
package sk.minotra.tt;

/**
 * Holds static data only; there is no need to create instances, though the default constructor
 * allows it.
 */
public class FontDef
{
    /**
     * Stored as short, which holds values up to 32767, enough for the largest entry, 8220. A few
     * values occur twice, such as 105 and 223, so each of them sits at two positions.
     */
    public static short[] caFontChar = new short[] {65, 198, 66, 67, 68, 208, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 193, 192, 196, 197, 194, 195, 199, 268, 270, 201, 200, 203, 202, 205, 204, 207, 206, 317, 327, 209, 211, 210, 214, 212, 213, 218, 217, 220, 219, 366, 221, 340, 344,
                                                     346, 352, 356, 381, 223, 97, 230, 98, 99, 100, 240, 101, 102, 103, 104, 105, 106,
                                                     107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122,
                                                     225, 224, 228, 229, 226, 227, 231, 269, 271, 233, 232, 235, 234, 237, 236, 239,
                                                     238, 318, 328, 241, 243, 242, 246, 244, 245, 250, 249, 252, 251, 367, 253, 341,
                                                     345, 347, 353, 357, 382, 223, 38, 64, 92, 37, 43, 61, 247, 45, 46, 44, 58, 39,
                                                     8220, 33, 63, 161, 191, 95, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 124, 169,
                                                     281, 40, 41, 47, 287, 286, 351, 350, 105, 32};
    /**
     * Twelve entries, read by the same position as iaFontNumsCharWidth.
     */
    public static short[] caFontNumsChar = new short[] {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 46};
    /**
     * Widths are stored as byte, so each must stay within 127; the largest here is 22.
     */
    public static byte[] iaFontCharWidth = new byte[] {16, 22, 13, 15, 14, 16, 13, 12, 16, 13, 2, 10, 14, 11, 16, 14, 17,
                                                       13, 17, 14, 13, 13, 13, 15, 21, 16, 15, 14, 15, 15, 16, 15,
                                                       15, 15, 15, 15, 15, 13, 13, 13, 13, 4, 4, 6, 6, 10, 14, 14,
                                                       17, 17, 17, 17, 17, 14, 13, 14, 14, 13, 15, 14, 14, 13, 14,
                                                       13, 13, 13, 11, 19, 11, 11, 11, 12, 12, 7, 11, 11, 3, 4, 10, 3,
                                                       17, 11, 12, 11, 11, 7, 10, 6, 11, 11, 17, 11, 10, 11, 10, 11,
                                                       11, 11, 11, 11, 11, 11, 14, 12, 12, 12, 12, 4, 4, 6, 6, 6, 10,
                                                       11, 12, 12, 12, 12, 12, 10, 11, 11, 10, 10, 10, 6, 7, 10, 11,
                                                       9, 11, 13, 13, 22, 7, 18, 12, 11, 11, 6, 2, 2, 2, 2, 6, 3, 11,
                                                       3, 11, 14, 11, 7, 12, 12, 12, 11, 12, 12, 11, 11, 2, 18, 12, 6,
                                                       6, 6, 11, 16, 10, 14, 3, 16};
    /**
     * Public and non-final like the tables, so a change here alters the spacing for every later
     * reader.
     */
    public static int iCharGap = 2;
    /**
     * Twelve widths, one per caFontNumsChar entry by position. Index 0 pairs the value 48 with
     * width 34, and the last two widths, 20 each, pair with 58 and 46.
     */
    public static byte[] iaFontNumsCharWidth = new byte[] { 34, 26, 32, 32, 35, 32, 32, 30, 33, 34, 20, 20 };
    
    
    /**
     * Not named after any other array here, so nothing in this class ties its positions to a font
     * table.
     */
    public static int[] arr = new int[] {10, 13, 9, 10, 10, 11, 9, 9, 10, 10, 6, 9, 10, 8, 
                                            11, 10, 10, 10, 10, 10, 10, 9, 10, 10, 10, 13, 
                                               10, 10, 10, 10, 10, 10, 10, 10, 10, 9, 9, 10, 
                                               9, 9, 9, 9, 9, 7, 7, 7, 7, 10, 10, 10, 10, 10, 
                                               10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 
                                               9, 9, 10, 9, 9, 7, 10, 9, 8, 9, 7, 10, 9, 9, 
                                               9, 11, 12, 6, 6, 7, 7, 6, 6, 5, 12, 6, 8, 8, 
                                               8, 8, 8, 8, 7, 6, 6, 6, 5, 6, 6, 10, 6, 8, 6, 
                                               8, 9, 7, 10, 7, 8, 9, 9, 8, 9, 9, 9, 9, 9};

    /**
     * Code points of the instruction font's glyphs (/font.png): space, punctuation, digits,
     * uppercase, lowercase, then the no-break space, accented letters and the en dash.
     */
    public static short[] caFontTextsChar = new short[] {32, 33, 39, 40, 41, 44, 45, 46, 47, 58, 63, 48, 49, 50, 51, 52,
                                                         53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75,
                                                         76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97,
                                                         98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113,
                                                         114, 115, 116, 117, 118, 119, 120, 121, 122, 160, 220, 225, 227, 228, 231, 232,
                                                         233, 237, 243, 244, 245, 250, 252, 8211};
    /**
     * Width of each caFontTextsChar glyph, read by the same index.
     */
    public static byte[] iaFontTextCharWidth = new byte[] {4, 3, 3, 3, 3, 3, 6, 3, 6, 3, 6, 6, 6, 6, 6, 6,
                                                           6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6,
                                                           6, 8, 6, 6, 6, 6, 6, 6, 6, 6, 6, 8, 6, 6, 6, 6,
                                                           6, 6, 6, 6, 6, 6, 6, 3, 6, 6, 3, 8, 6, 6, 6, 6,
                                                           6, 6, 6, 6, 6, 8, 6, 6, 6, 4, 6, 6, 6, 6, 6, 6,
                                                           6, 3, 6, 6, 6, 6, 6, 6};
    /**
     * Spacing between the instruction font's glyphs, also added to its line height.
     */
    public static int iCharGapSmall = 1;
}
