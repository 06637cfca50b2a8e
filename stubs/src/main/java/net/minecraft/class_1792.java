// Stand-in for Minecraft's Item: a plain item, known by its id in the item registry.
package net.minecraft;

public class class_1792 {
}
