// Stand-in for Minecraft's Window (class_1041): a fixed size in pixels and a GUI scale.
package net.minecraft;

public class class_1041 {
    public final int width;
    public final int height;
    private final int guiScale;

    public class_1041(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public double method_4495() {
        return guiScale;
    }

    /** Scaled width: pixels divided by the GUI scale, rounded up. */
    public int method_4486() {
        return (width + guiScale - 1) / guiScale;
    }

    public int method_4502() {
        return (height + guiScale - 1) / guiScale;
    }
}
