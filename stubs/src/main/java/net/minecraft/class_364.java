// Stand-in for Minecraft's Element: what takes mouse and keyboard input (none, by default).
package net.minecraft;

public interface class_364 {
    default boolean method_25405(double mouseX, double mouseY) {
        return false;
    }

    default boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    default boolean method_25403(class_11909 click, double dx, double dy) {
        return false;
    }

    default boolean method_25406(class_11909 click) {
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double amountX, double amountY) {
        return false;
    }

    default boolean method_25404(class_11908 key) {
        return false;
    }

    /** Characters typed (the game hands them on one CharInput at a time). */
    default boolean method_25400(String text) {
        return false;
    }
}
