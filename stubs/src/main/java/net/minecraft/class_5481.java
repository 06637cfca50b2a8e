// Stand-in for Minecraft's OrderedText: text ready to draw.
package net.minecraft;

public record class_5481(String string) {
}
