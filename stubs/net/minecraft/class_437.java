// Stand-in for Minecraft's Screen (class_437): draws nothing of its own; prints and keeps the mouse input that reaches it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public final List<String> received = new ArrayList<>();

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void receive(String input) {
        received.add(input);
        System.out.println("[Screen] " + getClass().getSimpleName() + " got " + input);
    }
}
