// Stand-in for Minecraft's DrawContext (class_332): fills and text drawn into an image through the pose
// matrix and the GUI scale, with alpha.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import org.joml.Matrix3x2fStack;

public class class_332 {
    // monospaced at 10 units advances about 6 units a character, as class_327 measures
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 10);

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Graphics2D graphics;
    private final double guiScale;

    public class_332(Graphics2D graphics, double guiScale) {
        this.graphics = graphics;
        this.guiScale = guiScale;
        graphics.setFont(FONT);
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        place(color);
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (shadow) {
            place((color & 0xFF000000) | ((color & 0xFCFCFC) >> 2));
            graphics.drawString(text, x + 1, y + 9);
        }
        place(color);
        // y is the top of a 9-unit line; AWT draws from the baseline
        graphics.drawString(text, x, y + 8);
    }

    private void place(int color) {
        AffineTransform transform = AffineTransform.getScaleInstance(guiScale, guiScale);
        transform.concatenate(new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21()));
        graphics.setTransform(transform);
        graphics.setColor(new Color(color, true));
    }
}
