/*
 * Mutable game state kept in public fields: cookie balances, click yield, production rate, frenzy
 * tick count and multiplier, the ids of bought upgrades and research, owned counts per building
 * id, and the overlay's position and scale.
 */
package ccu.cinnamon.game;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CookieData {
    public double cookies = 0;
    public double totalCookies = 0;
    public long netherStars = 0;
    public double cookiesPerClick = 1.0;

    public double cookiesPerSecond = 0;
    public boolean minimized = false;

    public int activeFrenzyTicks = 0;
    public double activeFrenzyMult = 1.0;

    public Set<String> purchasedUpgrades = new HashSet<>();
    public Set<String> unlockedResearch = new HashSet<>();
    public Map<String, Integer> buildingCounts = new HashMap<>();

    public double overlayX = 20.0;
    public double overlayY = 40.0;
    public double overlayScale = 1.0;
}
