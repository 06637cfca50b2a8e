// Stand-in for Minecraft's NarrationMessageBuilder: the stand-in has no narrator.
package net.minecraft;

public interface class_6382 {
}
