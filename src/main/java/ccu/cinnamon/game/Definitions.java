/*
 * Holds the fixed game catalogs as static, unmodifiable lists of click upgrades, buildings, and
 * research entries that point at buildings by id. The lists are built once when the class loads
 * and keep their declared order. Within each list the costs rise from first entry to last.
 */
package ccu.cinnamon.game;

import java.util.List;

public final class Definitions {
        /**
         * The private constructor stops instances from being made, so the catalogs are reached
         * only through the static fields.
         */
        private Definitions() {
        }

        /**
         * List.of returns an immutable list, so these entries can't be added to, removed or
         * replaced at run time. Each entry's cpcMultiplier is the factor named in its description,
         * such as 2.0 for the two cheapest and 25.0 for the last.
         */
        public static final List<UpgradeDefinition> UPGRADES = List.of(

                        new UpgradeDefinition("wooden_pickaxe", "Wooden Pickaxe",
                                        "Twice as many cookies per click.", 100, 2.0),
                        new UpgradeDefinition("stone_pickaxe", "Stone Pickaxe",
                                        "Twice as many cookies per click.", 500, 2.0),
                        new UpgradeDefinition("iron_pickaxe", "Iron Pickaxe",
                                        "Cookies per click x3.", 10_000, 3.0),
                        new UpgradeDefinition("golden_pickaxe", "Golden Pickaxe",
                                        "Cookies per click x5.", 100_000, 5.0),
                        new UpgradeDefinition("diamond_pickaxe", "Diamond Pickaxe",
                                        "Cookies per click x10.", 10_000_000, 10.0),
                        new UpgradeDefinition("netherite_pickaxe", "Netherite Pickaxe",
                                        "Cookies per click x25.", 100_000_000, 25.0));

        /**
         * Prices grow through BuildingDefinition.getCostForCount, so a second Villager costs
         * floor(15 × 1.15) = floor(17.25) = 17. These ids are the same strings that research
         * entries use in targetBuilding.
         */
        public static final List<BuildingDefinition> BUILDINGS = List.of(
                        new BuildingDefinition("villager", "Villager", 15, 0.1),
                        new BuildingDefinition("furnace", "Furnace", 100, 1.0),
                        new BuildingDefinition("wheat_farm", "Wheat Farm", 1_150, 8.0),
                        new BuildingDefinition("mineshaft", "Mineshaft", 12_000, 47.0),
                        new BuildingDefinition("brewery", "Brewing Stand", 130_000, 260.0),
                        new BuildingDefinition("stronghold", "Stronghold", 1_400_000, 1_400.0),
                        new BuildingDefinition("end_city", "End City", 20_000_000, 7_800.0),
                        new BuildingDefinition("beacon", "Beacon", 330_000_000, 44_000.0));

        /**
         * Every targetBuilding here matches an id in BUILDINGS. Each entry changes either price,
         * with a costMultiplier below 1.0, or output, with a productionMultiplier above 1.0, and
         * leaves the other at 1.0. The last two costs are larger than the int range, so they need
         * the L suffix, and every cost is widened to double.
         */
        public static final List<ResearchDefinition> RESEARCH = List.of(

                        new ResearchDefinition("res_villager_prod", "Villager Trading",
                                        "Villagers produce 5x more.", 5_000, "villager", 1.0, 5.0),

                        new ResearchDefinition("res_furnace_cost", "Efficient Smelting",
                                        "Furnaces are 90% cheaper.", 25_000, "furnace", 0.1, 1.0),
                        new ResearchDefinition("res_furnace_prod", "Superheated Coals",
                                        "Furnaces produce 5x more.", 100_000, "furnace", 1.0, 5.0),

                        new ResearchDefinition("res_wheat_prod", "Crop Rotation",
                                        "Wheat Farms produce 5x more.", 1_000_000, "wheat_farm", 1.0, 5.0),

                        new ResearchDefinition("res_mine_cost", "Explosive Excavation",
                                        "Mineshafts are 75% cheaper.", 5_000_000, "mineshaft", 0.25, 1.0),
                        new ResearchDefinition("res_mine_prod", "Deep Vein Mining",
                                        "Mineshafts produce 8x more.", 25_000_000, "mineshaft", 1.0, 8.0),

                        new ResearchDefinition("res_brewery_prod", "Alchemical Mastery",
                                        "Brewing Stands produce 10x more.", 200_000_000, "brewery", 1.0, 10.0),

                        new ResearchDefinition("res_stronghold_cost", "Ender Knowledge",
                                        "Strongholds are 90% cheaper.", 1_000_000_000, "stronghold", 0.1, 1.0),

                        new ResearchDefinition("res_city_prod", "Chorus Fruit Diet",
                                        "End Cities produce 10x more.", 10_000_000_000L, "end_city", 1.0, 10.0),

                        new ResearchDefinition("res_beacon_prod", "Beacon Overdrive",
                                        "Beacons produce 25x more.", 150_000_000_000L, "beacon", 1.0, 25.0));
}
