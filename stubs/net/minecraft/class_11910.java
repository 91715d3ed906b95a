// Stand-in for Minecraft's MouseInput (class_11910): the button of a mouse press or release.
package net.minecraft;

public record class_11910(int comp_4801) {
}
