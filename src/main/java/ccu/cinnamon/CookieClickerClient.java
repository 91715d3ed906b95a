/*
 * Builds the shared overlay from saved data at client start, then ticks it at the end of each
 * client tick, but only while client.field_1687 is non-null.
 */
package ccu.cinnamon;

import ccu.cinnamon.overlay.CookieClickerOverlay;
import ccu.cinnamon.save.SaveManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class CookieClickerClient implements ClientModInitializer {

    /**
     * Read directly by GlobalInputMixin; it stays null until onInitializeClient runs, which is why
     * the mixin checks it before each call.
     */
    public static CookieClickerOverlay OVERLAY;

    @Override
    public void onInitializeClient() {
        OVERLAY = new CookieClickerOverlay(SaveManager.load());

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1687 != null) {
                OVERLAY.tick();
            }
        });
    }
}
