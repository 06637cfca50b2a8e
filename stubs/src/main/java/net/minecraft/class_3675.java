// Stand-in for Minecraft's InputUtil; class_307 is its Type (KEYSYM: a keyboard key code).
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        field_1668
    }
}
