// Stand-in for Minecraft's Mouse (class_312): keeps the cursor position and passes buttons and scrolls on to
// the current screen.
package net.minecraft;

public class class_312 {
    private final class_310 client;
    private double x;
    private double y;

    public class_312(class_310 client) {
        this.client = client;
    }

    /** The cursor moved to (x, y), in window pixels. */
    public void onCursorPos(long window, double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** A button was pressed (action 1) or released (action 0). */
    public void method_1601(long window, class_11910 input, int action) {
        passOn((action == 1 ? "press" : "release") + " of button " + input.comp_4801());
    }

    public void method_1598(long window, double horizontal, double vertical) {
        passOn("scroll by " + vertical);
    }

    private void passOn(String input) {
        class_1041 window = client.method_22683();
        if (client.field_1755 != null) {
            client.field_1755.receive(input + " at " + (int) method_68879(window) + "," + (int) method_68883(window));
        }
    }

    /** The cursor's x in scaled (GUI) coordinates. */
    public double method_68879(class_1041 window) {
        return x * window.method_4486() / window.width;
    }

    public double method_68883(class_1041 window) {
        return y * window.method_4502() / window.height;
    }
}
