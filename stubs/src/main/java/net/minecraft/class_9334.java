// Stand-in for Minecraft's DataComponentTypes: the keys of an item stack's components.
package net.minecraft;

public final class class_9334 {
    public static final String field_49617 = "minecraft:profile";
    public static final String field_49637 = "minecraft:custom_model_data";
}
