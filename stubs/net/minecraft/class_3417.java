// Stand-in for Minecraft's SoundEvents (class_3417): the button click sound, by its id.
package net.minecraft;

public final class class_3417 {
    public static final String field_15015 = "minecraft:ui.button.click";

    private class_3417() {}
}
