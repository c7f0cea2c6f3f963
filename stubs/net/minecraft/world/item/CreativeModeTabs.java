// Stands in for the host's class: the creative tabs, by key.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.resources.Identifier;

public class CreativeModeTabs {
    public static final Identifier BUILDING_BLOCKS = Identifier.withDefaultNamespace("building_blocks");
    public static final Identifier TOOLS_AND_UTILITIES = Identifier.withDefaultNamespace("tools_and_utilities");
    public static final Identifier COMBAT = Identifier.withDefaultNamespace("combat");
    public static final Identifier FOOD_AND_DRINKS = Identifier.withDefaultNamespace("food_and_drinks");
    public static final Identifier INGREDIENTS = Identifier.withDefaultNamespace("ingredients");

    /**
     * Only five tabs here; the real game has more.
     */
    public static List<Identifier> allTabs() {
        return List.of(BUILDING_BLOCKS, TOOLS_AND_UTILITIES, COMBAT, FOOD_AND_DRINKS, INGREDIENTS);
    }
}
