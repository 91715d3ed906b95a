// Stand-in for Minecraft's HandledScreen (class_465): a chest, drawn as a grey box of slots, then the screen on top.
package net.minecraft;

public class class_465 extends class_437 {
    private static final int WIDTH = 176;
    private static final int HEIGHT = 166;

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_1041 window = class_310.method_1551().method_22683();
        int x = (window.method_4486() - WIDTH) / 2;
        int y = (window.method_4502() - HEIGHT) / 2;
        context.method_25294(x, y, x + WIDTH, y + HEIGHT, 0xFFC6C6C6);
        context.method_51433(class_310.method_1551().field_1772, "Chest", x + 8, y + 6, 0xFF404040, false);
        for (int row = 0; row < 7; row++) {
            for (int col = 0; col < 9; col++) {
                // three rows of the chest, then the player's inventory and hotbar
                int slotX = x + 7 + col * 18;
                int slotY = y + 17 + row * 18 + (row >= 3 ? 14 : 0);
                context.method_25294(slotX, slotY, slotX + 18, slotY + 18, 0xFF373737);
                context.method_25294(slotX + 1, slotY + 1, slotX + 18, slotY + 18, 0xFFFFFFFF);
                context.method_25294(slotX + 1, slotY + 1, slotX + 17, slotY + 17, 0xFF8B8B8B);
            }
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
