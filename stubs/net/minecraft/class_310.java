// Stand-in for Minecraft's MinecraftClient (class_310): the client singleton, and the game loop the stand-in
// loader starts: a GLFW window with an OpenGL context, 20 ticks a second, the world, E and Escape to open and close
// a container screen, mouse input through class_312, and each frame's screen drawn into an image and shown.
package net.minecraft;

import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.opengl.GL12.GL_BGRA;
import static org.lwjgl.opengl.GL12.GL_UNSIGNED_INT_8_8_8_8_REV;
import static org.lwjgl.opengl.GL14.glWindowPos2i;
import static org.lwjgl.opengl.GL11.glDrawPixels;
import static org.lwjgl.system.MemoryUtil.NULL;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.nio.IntBuffer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private static final long TICK_NANOS = 50_000_000L;

    public class_638 field_1687;
    public class_437 field_1755;
    public final class_312 field_1729 = new class_312(this);
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041(1280, 720, 3);
    private final class_1144 soundManager = new class_1144();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /**
     * Only fires Fabric's end-of-tick event in this stub, while the game's own client tick also
     * advances the world, screens and input before that event.
     */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Draws the world's backdrop and the current screen into the image, at the GUI scale. */
    public void render(BufferedImage image) {
        Graphics2D graphics = image.createGraphics();
        class_332 context = new class_332(graphics, window.method_4495());
        int width = window.method_4486();
        int height = window.method_4502();
        context.method_25294(0, 0, width, height, field_1687 != null ? 0xFF78A7FF : 0xFF000000);
        if (field_1755 != null) {
            field_1755.method_25394(context, (int) field_1729.method_68879(window), (int) field_1729.method_68883(window), 0f);
        } else {
            context.method_51433(field_1772, "Press E to open a container", 4, height - 12, 0xFFFFFFFF, true);
        }
        graphics.dispose();
    }

    public static void main(String[] args) {
        System.setProperty("java.awt.headless", "true");
        INSTANCE.run();
    }

    private void run() {
        if (!glfwInit()) {
            throw new IllegalStateException("GLFW could not start; is there a display?");
        }
        // The window here can't be resized, so its 1280 by 720 pixels and GUI scale 3 stay fixed,
        // unlike the game's resizable window.
        glfwWindowHint(GLFW_RESIZABLE, GLFW_FALSE);
        long handle = glfwCreateWindow(window.width, window.height, "Minecraft (stand-in)", NULL, NULL);
        if (handle == NULL) {
            throw new IllegalStateException("GLFW could not open a window");
        }
        glfwMakeContextCurrent(handle);
        GL.createCapabilities();
        glfwSwapInterval(1);

        glfwSetKeyCallback(handle, (h, key, scancode, action, mods) -> {
            // E opens a container screen and Escape clears any screen in this stub, whereas in the
            // game E opens the player's inventory and Escape with no screen open brings up the
            // pause menu.
            if (action == GLFW_PRESS && key == GLFW_KEY_E && field_1755 == null) {
                field_1755 = new class_465();
            } else if (action == GLFW_PRESS && key == GLFW_KEY_ESCAPE) {
                field_1755 = null;
            }
        });
        glfwSetCursorPosCallback(handle, field_1729::onCursorPos);
        glfwSetMouseButtonCallback(handle, (h, button, action, mods) ->
                field_1729.method_1601(h, new class_11910(button), action));
        glfwSetScrollCallback(handle, field_1729::method_1598);

        field_1687 = new class_638();
        BufferedImage image = new BufferedImage(window.width, window.height, BufferedImage.TYPE_INT_ARGB);
        int[] frame = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        IntBuffer pixels = BufferUtils.createIntBuffer(frame.length);
        long nextTick = System.nanoTime();
        while (!glfwWindowShouldClose(handle)) {
            for (long now = System.nanoTime(); now >= nextTick; nextTick += TICK_NANOS) {
                tick();
            }
            render(image);
            pixels.clear();
            // OpenGL's rows go bottom-up
            for (int y = window.height - 1; y >= 0; y--) {
                pixels.put(frame, y * window.width, window.width);
            }
            pixels.flip();
            glWindowPos2i(0, 0);
            glDrawPixels(window.width, window.height, GL_BGRA, GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
            glfwSwapBuffers(handle);
            glfwWaitEventsTimeout(1 / 60.0);
        }
        glfwTerminate();
    }
}
