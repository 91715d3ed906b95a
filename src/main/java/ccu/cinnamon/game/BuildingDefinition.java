/*
 * Immutable description of one building kind, with its base price and base output, that also
 * computes the price of the next copy from how many are already owned.
 */
package ccu.cinnamon.game;

public final class BuildingDefinition {
    public final String id;
    public final String name;
    public final double baseCost;
    public final double baseCps;

    public BuildingDefinition(String id, String name, double baseCost, double baseCps) {
        this.id = id;
        this.name = name;
        this.baseCost = baseCost;
        this.baseCps = baseCps;
    }

    /**
     * The price grows 15% per owned copy and is rounded down: with base 15 and 2 owned, floor(15 ×
     * 1.3225) = floor(19.84) = 19.
     */
    public double getCostForCount(int alreadyOwned) {
        return Math.floor(baseCost * Math.pow(1.15, alreadyOwned));
    }
}
