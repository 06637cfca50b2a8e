// Stand-in for Minecraft's FeatureSet: the stand-in has no experimental features to tell apart.
package net.minecraft;

public final class class_7699 {
}
