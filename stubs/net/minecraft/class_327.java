// Stand-in for Minecraft's TextRenderer (class_327): a fixed-width font, 6 units a character and 9 a line.
package net.minecraft;

public class class_327 {
    private static final int CHAR_WIDTH = 6;

    public int method_1727(String text) {
        return text.length() * CHAR_WIDTH;
    }
}
