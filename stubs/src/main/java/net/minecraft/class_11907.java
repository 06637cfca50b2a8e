// Stand-in for Minecraft's AbstractInput: a key or a mouse click.
package net.minecraft;

public interface class_11907 {
}
