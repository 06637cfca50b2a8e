// Stand-in for Minecraft's PlayerInventory: the player's slots are told apart by this object.
package net.minecraft;

public class class_1661 {
}
