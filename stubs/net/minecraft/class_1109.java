// Stand-in for Minecraft's PositionedSoundInstance (class_1109): a sound to play at a pitch.
package net.minecraft;

public final class class_1109 {
    public final String sound;
    public final float pitch;

    private class_1109(String sound, float pitch) {
        this.sound = sound;
        this.pitch = pitch;
    }

    public static class_1109 method_47978(String sound, float pitch) {
        return new class_1109(sound, pitch);
    }
}
