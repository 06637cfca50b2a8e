// Stand-in for Minecraft's PositionedSoundInstance: a sound to play.
package net.minecraft;

public record class_1109(class_2960 id, float pitch) {
    public static class_1109 method_47978(class_3414 sound, float pitch) {
        return new class_1109(sound.id(), pitch);
    }
}
