// Stand-in for Minecraft's ItemGroups: the creative categories, filled when the game asks for them.
package net.minecraft;

import java.util.List;

public final class class_7706 {
    static {
        register("building_blocks", "Building Blocks", "grass_block", class_1802.BUILDING_BLOCKS);
        register("colored_blocks", "Colored Blocks", "cyan_wool", class_1802.COLORED_BLOCKS);
        register("combat", "Combat", "iron_sword", class_1802.COMBAT);
        register("ingredients", "Ingredients", "iron_ingot", class_1802.INGREDIENTS);
    }

    private static void register(String id, String name, String icon, List<String> items) {
        class_1792 iconItem = class_7923.field_41178.method_17966(class_2960.method_60656(icon)).orElseThrow();
        class_7923.field_44687.register(class_2960.method_60656(id), new class_1761(class_2561.method_43470(name), iconItem, items));
    }

    /**
     * Always refills and returns true, ignoring its arguments; the game refills only when
     * features, operator flag or registries change.
     */
    public static boolean method_47330(class_7699 enabledFeatures, boolean operatorEnabled, class_7225.class_7874 registries) {
        for (class_1761 group : class_7923.field_44687) {
            group.displayStacks.clear();
            for (String id : group.itemIds) {
                group.displayStacks.add(new class_1799(class_7923.field_41178.method_17966(class_2960.method_60656(id)).orElseThrow()));
            }
        }
        return true;
    }
}
