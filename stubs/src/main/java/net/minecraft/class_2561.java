// Stand-in for Minecraft's Text: literal or translated text.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    class_5250 method_27661();

    /**
     * Drops all styling, unlike the game's Text.
     */
    default class_5481 method_30937() {
        return new class_5481(getString());
    }
}
