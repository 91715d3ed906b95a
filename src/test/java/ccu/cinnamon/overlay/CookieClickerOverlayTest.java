package ccu.cinnamon.overlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ccu.cinnamon.game.CookieData;
import ccu.cinnamon.game.Definitions;
import ccu.cinnamon.save.SaveManager;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

/** Drives the overlay as GlobalInputMixin and the tick handler do, in screen coordinates at the client's GUI scale. */
class CookieClickerOverlayTest {
    // the overlay is laid out for GUI scale 2; the stand-in window has GUI scale 3
    private static final double RATIO = 2.0 / 3.0;
    private static final double COOKIE_X = 145, COOKIE_Y = 91;
    private static final double SCROLLBAR_X = 282;

    private CookieData data = new CookieData();
    private CookieClickerOverlay overlay = new CookieClickerOverlay(data);

    private double screenX(double localX) {
        return (data.overlayX + localX * data.overlayScale) * RATIO;
    }

    private double screenY(double localY) {
        return (data.overlayY + localY * data.overlayScale) * RATIO;
    }

    private boolean press(double localX, double localY) {
        return overlay.mouseClicked(screenX(localX), screenY(localY), 0);
    }

    private void click(double localX, double localY) {
        press(localX, localY);
        overlay.mouseReleased(screenX(localX), screenY(localY), 0);
    }

    private void tab(int index) {
        click(2 + 71 * index + 35, 134);
    }

    private void row(int index) {
        click(100, 141 + 28 * index + 14);
    }

    private void scroll(double amount, int times) {
        for (int i = 0; i < times; i++) {
            assertTrue(overlay.handleMouseScrolled(screenX(100), screenY(200), amount));
        }
    }

    @Test
    void clickingTheCookieAddsCookiesPerClickAndPlaysTheClick() {
        data.purchasedUpgrades.add("wooden_pickaxe");
        overlay.recalc();
        assertTrue(press(COOKIE_X, COOKIE_Y));
        assertEquals(2, data.cookies);
        assertEquals(2, data.totalCookies);
        List<class_1109> played = class_310.method_1551().method_1483().played;
        assertEquals(1.2f, played.get(played.size() - 1).pitch);
    }

    @Test
    void rightClicksAndInputOutsideThePanelAreNotHandled() {
        assertFalse(overlay.mouseClicked(screenX(COOKIE_X), screenY(COOKIE_Y), 1));
        assertFalse(press(300, COOKIE_Y));
        assertFalse(overlay.mouseReleased(screenX(-5), screenY(COOKIE_Y), 0));
        assertFalse(overlay.handleMouseScrolled(screenX(100), screenY(345), -1));
        assertEquals(0, data.cookies);
    }

    @Test
    void eachUpgradeIsBoughtOnceIfAffordableAndMultipliesClicks() {
        data.cookies = 600;
        row(0);
        row(0);
        assertEquals(500, data.cookies);
        row(1);
        row(2);
        assertEquals(0, data.cookies);
        assertEquals(Set.of("wooden_pickaxe", "stone_pickaxe"), data.purchasedUpgrades);
        assertEquals(4, data.cookiesPerClick);
    }

    @Test
    void buildingsGetDearerWithEachOneOwnedAndAddTheirProduction() {
        data.cookies = 151;
        tab(1);
        row(0);
        row(0);
        assertEquals(119, data.cookies); // 15, then floor(15 x 1.15)
        row(0);
        row(1);
        assertEquals(0, data.cookies);
        assertEquals(3, data.buildingCounts.get("villager"));
        assertEquals(1.3, data.cookiesPerSecond, 1e-9);
        row(1);
        assertEquals(1, data.buildingCounts.get("furnace"));
    }

    @Test
    void researchIsBoughtOnceAndCutsCostOrMultipliesProduction() {
        data.cookies = 30_025;
        tab(2);
        row(0);
        row(1);
        row(1);
        assertEquals(25, data.cookies);
        tab(1);
        row(0);
        row(1);
        assertEquals(0, data.cookies); // a furnace costs 10 after Efficient Smelting
        assertEquals(0.5 + 1.0, data.cookiesPerSecond, 1e-9);
    }

    @Test
    void ascendingTurnsBillionsIntoNetherStarsAndResetsTheRun() {
        data.cookies = data.totalCookies = 9e8;
        tab(3);
        click(70, 261);
        assertEquals(0, data.netherStars);
        assertEquals(9e8, data.cookies);

        data.totalCookies = 2.5e9;
        data.purchasedUpgrades.add("wooden_pickaxe");
        data.unlockedResearch.add("res_villager_prod");
        data.buildingCounts.put("villager", 3);
        click(70, 261);
        assertEquals(2, data.netherStars);
        assertEquals(0, data.cookies + data.totalCookies);
        assertTrue(data.purchasedUpgrades.isEmpty() && data.unlockedResearch.isEmpty() && data.buildingCounts.isEmpty());
        assertEquals(1, data.cookiesPerClick);

        data.cookies = 100;
        tab(1);
        row(1);
        assertEquals(1.02, data.cookiesPerSecond, 1e-9); // +1% per Nether Star
    }

    @Test
    void aFrenzyFromTheSaveMultipliesClicksAndProductionUntilItEnds() throws Exception {
        Files.createDirectories(SaveManager.getSavePath().getParent());
        Files.writeString(SaveManager.getSavePath(),
                "{\"activeFrenzyTicks\": 2, \"activeFrenzyMult\": 10, \"minimized\": true, \"buildingCounts\": {\"furnace\": 20}}");
        data = SaveManager.load();
        overlay = new CookieClickerOverlay(data);
        overlay.tick();
        assertEquals(1, data.cookies); // the frenzy waits while the panel is minimized
        assertEquals(2, data.activeFrenzyTicks);
        data.minimized = false;
        press(COOKIE_X, COOKIE_Y);
        assertEquals(11, data.cookies);
        overlay.tick();
        overlay.tick();
        assertEquals(31, data.cookies); // 20/s x 10 over two ticks
        press(COOKIE_X, COOKIE_Y);
        assertEquals(0, data.activeFrenzyTicks);
        assertEquals(32, data.cookies);
    }

    @Test
    void listsScrollByWheelButtonsTrackAndThumbWithinTheirBounds() {
        data.cookies = 1e12;
        tab(2); // ten research rows, seven shown
        scroll(-1, 5);
        row(0);
        scroll(1, 5);
        row(0);
        click(SCROLLBAR_X, 146); // up button at the top does nothing
        click(SCROLLBAR_X, 332); // down button
        row(0);
        click(SCROLLBAR_X, 300); // track below the thumb: a page down
        row(1);
        press(SCROLLBAR_X, 260); // the thumb, at the bottom of its track
        overlay.mouseDragged(screenX(SCROLLBAR_X), screenY(260 - 60), 0, 0, 0);
        overlay.mouseReleased(screenX(SCROLLBAR_X), screenY(200), 0);
        row(2);
        List<String> ids = Definitions.RESEARCH.stream().map(r -> r.id).toList();
        assertEquals(Set.copyOf(ids.subList(0, 5)), data.unlockedResearch);
    }

    @Test
    void thePanelDragsMinimizesRestoresScalesAndStaysOnScreen() {
        press(50, 10);
        overlay.mouseDragged(screenX(50) + 20 * RATIO, screenY(10) + 30 * RATIO, 0, 0, 0);
        overlay.mouseReleased(0, 0, 0);
        assertEquals(40, data.overlayX, 1e-9);
        assertEquals(70, data.overlayY, 1e-9);

        data.overlayX = 300; // the right half: minimizing keeps the right edge
        click(276, 10);
        assertTrue(data.minimized);
        assertEquals(590, data.overlayX + 24, 1e-9);
        click(12, 12);
        assertFalse(data.minimized);
        assertEquals(300, data.overlayX, 1e-9);

        for (int i = 0; i < 30; i++) {
            click(249, 10);
        }
        assertEquals(3.0, data.overlayScale, 1e-9);
        for (int i = 0; i < 30; i++) {
            click(219, 10);
        }
        assertEquals(0.4, data.overlayScale, 1e-9);

        data.overlayX = 5000;
        overlay.render(new class_332(new BufferedImage(1280, 720, BufferedImage.TYPE_INT_ARGB).createGraphics(), 3), 0, 0, 0);
        assertEquals(427 / RATIO - 290 * 0.4, data.overlayX, 1e-9);
    }
}
