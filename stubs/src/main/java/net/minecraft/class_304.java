// Stand-in for Minecraft's KeyBinding: counts the presses of its key until they are read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The key bindings the game feeds (Fabric's KeyBindingHelper adds to them). */
    public static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** The keyboard: a key pressed while no screen is open. */
    public static void onKeyPressed(int code) {
        for (class_304 binding : ALL) {
            if (binding.code == code && code != -1) binding.timesPressed++;
        }
    }

    /** The Controls screen: binds the key binding named by its translation key. */
    public static void setBoundKey(String translationKey, int code) {
        for (class_304 binding : ALL) {
            if (binding.translationKey.equals(translationKey)) binding.code = code;
        }
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
