/*
 * Immutable click upgrade made up of an id, display text, a price, and the factor it applies to
 * cookies per click.
 */
package ccu.cinnamon.game;

public final class UpgradeDefinition {
    public final String id;
    public final String name;
    public final String description;
    public final double cost;
    public final double cpcMultiplier;

    public UpgradeDefinition(String id, String name, String description, double cost,
            double cpcMultiplier) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.cost = cost;
        this.cpcMultiplier = cpcMultiplier;
    }
}
