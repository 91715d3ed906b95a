package ccu.cinnamon.save;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ccu.cinnamon.game.CookieData;
import ccu.cinnamon.overlay.CookieClickerOverlay;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SaveManagerTest {

    @Test
    void theGameIsSavedEvery100TicksAndLoadsBack() throws Exception {
        Files.deleteIfExists(SaveManager.getSavePath());
        CookieData data = new CookieData();
        data.cookies = 42;
        data.buildingCounts.put("villager", 2);
        CookieClickerOverlay overlay = new CookieClickerOverlay(data);
        for (int i = 0; i < 99; i++) {
            overlay.tick();
        }
        assertFalse(Files.exists(SaveManager.getSavePath()));
        overlay.tick();
        CookieData loaded = SaveManager.load();
        assertEquals(data.cookies, loaded.cookies);
        assertEquals(2, loaded.buildingCounts.get("villager"));
    }

    @Test
    void aMissingEmptyOrBrokenSaveStartsAFreshGame() throws Exception {
        Files.deleteIfExists(SaveManager.getSavePath());
        assertEquals(0, SaveManager.load().cookies);
        Files.createDirectories(SaveManager.getSavePath().getParent());
        Files.writeString(SaveManager.getSavePath(), "");
        CookieData data = SaveManager.load();
        assertEquals(0, data.totalCookies);
        assertTrue(data.purchasedUpgrades.isEmpty() && data.buildingCounts.isEmpty());
        Files.writeString(SaveManager.getSavePath(), "{\"cookies\": 5,"); // cut off mid-write
        assertEquals(0, SaveManager.load().cookies);
    }
}
