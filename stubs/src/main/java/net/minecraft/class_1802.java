// Stand-in for Minecraft's Items: a small registry of plain items, filled when the game starts.
package net.minecraft;

import java.util.List;

public final class class_1802 {
    public static final List<String> COLORS = List.of("white", "orange", "magenta", "light_blue", "yellow", "lime",
            "pink", "gray", "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black");
    public static final List<String> COLORED = List.of("wool", "carpet", "terracotta", "concrete", "concrete_powder",
            "stained_glass", "stained_glass_pane", "bed");
    /** Each colored kind in each color: white_wool ... black_bed. */
    public static final List<String> COLORED_BLOCKS = COLORS.stream()
            .flatMap(color -> COLORED.stream().map(kind -> color + "_" + kind)).toList();
    public static final List<String> BUILDING_BLOCKS = List.of("grass_block", "stone", "dirt", "cobblestone", "oak_planks");
    public static final List<String> COMBAT = List.of("iron_sword", "diamond_sword", "bow", "shield");
    public static final List<String> INGREDIENTS = List.of("paper", "book", "iron_ingot", "diamond");

    public static final class_1792 field_8575 = register("player_head");
    public static final class_1792 field_8361 = register("crafting_table");

    static {
        // Only the items listed here exist in this stub; Minecraft's Items registers every item of
        // the game.
        BUILDING_BLOCKS.forEach(class_1802::register);
        COMBAT.forEach(class_1802::register);
        INGREDIENTS.forEach(class_1802::register);
        COLORED_BLOCKS.forEach(class_1802::register);
    }

    private static class_1792 register(String path) {
        return class_7923.field_41178.register(class_2960.method_60656(path), new class_1792());
    }
}
