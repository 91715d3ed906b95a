package ccu.cinnamon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ccu.cinnamon.save.SaveManager;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.Knot;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the mod as the game does, through the stand-in loader with no window: fabric.mod.json and the mixin
 * config are read, the mixins woven and the entrypoint run; the game's classes are then driven by reflection.
 */
class GameLaunchTest {
    private static ClassLoader game;
    private static Object client;

    @BeforeAll
    static void launch() throws Exception {
        Files.createDirectories(SaveManager.getSavePath().getParent());
        Files.writeString(SaveManager.getSavePath(), "{\"buildingCounts\": {\"furnace\": 20}}");
        game = Knot.launch();
        client = game.loadClass("net.minecraft.class_310").getMethod("method_1551").invoke(null);
    }

    private static Object make(String name, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, int.class);
        return game.loadClass("net.minecraft." + name).getConstructor(types).newInstance(args);
    }

    private static void open(Object world, Object screen) throws Exception {
        client.getClass().getField("field_1687").set(client, world);
        client.getClass().getField("field_1755").set(client, screen);
    }

    private static Object call(Object target, String method, Class<?>[] types, Object... args) throws Exception {
        return target.getClass().getMethod(method, types).invoke(target, args);
    }

    private static double cookies() throws Exception {
        Object overlay = game.loadClass("ccu.cinnamon.CookieClickerClient").getField("OVERLAY").get(null);
        Field data = overlay.getClass().getDeclaredField("data");
        data.setAccessible(true);
        return data.getType().getField("cookies").getDouble(data.get(overlay));
    }

    /** Moves the cursor to (x, y) window pixels and presses the left button there. */
    private static void pressAt(double x, double y) throws Exception {
        Object mouse = client.getClass().getField("field_1729").get(client);
        call(mouse, "onCursorPos", new Class<?>[] { long.class, double.class, double.class }, 0L, x, y);
        Object leftButton = make("class_11910", 0);
        call(mouse, "method_1601", new Class<?>[] { long.class, leftButton.getClass(), int.class }, 0L, leftButton, 1);
    }

    @Test
    void aPressOnTheCookieIsTakenByTheModAndOneOutsideReachesTheContainer() throws Exception {
        Object chest = make("class_465");
        open(make("class_638"), chest);
        double before = cookies();
        pressAt(2 * (20 + 145), 2 * (40 + 91)); // the cookie, at GUI scale 3 with the panel laid out for 2
        assertEquals(before + 1, cookies());
        List<?> received = (List<?>) chest.getClass().getField("received").get(chest);
        assertTrue(received.isEmpty());
        pressAt(1000, 600);
        assertEquals(1, received.size());
    }

    @Test
    void eachTickInAWorldProducesCookies() throws Exception {
        open(make("class_638"), null);
        double before = cookies();
        call(client, "tick", new Class<?>[0]);
        assertEquals(before + 1, cookies()); // 20 furnaces: 20 a second
        open(null, null);
        call(client, "tick", new Class<?>[0]);
        assertEquals(before + 1, cookies());
    }

    @Test
    void thePanelIsDrawnOverContainerScreensInAWorldOnly() throws Exception {
        int[] corner = new int[3];
        Object[][] cases = { { make("class_638"), make("class_465") }, { make("class_638"), make("class_437") },
                { null, make("class_465") } };
        for (int i = 0; i < cases.length; i++) {
            open(cases[i][0], cases[i][1]);
            BufferedImage image = new BufferedImage(1280, 720, BufferedImage.TYPE_INT_ARGB);
            call(client, "render", new Class<?>[] { BufferedImage.class }, image);
            corner[i] = image.getRGB(41, 81); // the panel's black border
        }
        assertEquals(0xFF111111, corner[0]);
        assertNotEquals(0xFF111111, corner[1]);
        assertNotEquals(0xFF111111, corner[2]);
    }
}
