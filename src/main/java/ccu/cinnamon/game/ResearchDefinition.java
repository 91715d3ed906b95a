/*
 * Immutable research entry that names one building by id, with a price and separate multipliers
 * for that building's cost and output.
 */
package ccu.cinnamon.game;

public final class ResearchDefinition {
    public final String id;
    public final String name;
    public final String description;
    public final double cost;
    /**
     * Holds a building id as used in Definitions.BUILDINGS.
     */
    public final String targetBuilding;
    /**
     * In the catalog a value below 1.0 lowers the price, with 0.1 for "90% cheaper", and 1.0
     * leaves it unchanged.
     */
    public final double costMultiplier;
    public final double productionMultiplier;

    public ResearchDefinition(String id, String name, String description, double cost,
            String targetBuilding, double costMultiplier, double productionMultiplier) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.cost = cost;
        this.targetBuilding = targetBuilding;
        this.costMultiplier = costMultiplier;
        this.productionMultiplier = productionMultiplier;
    }
}
