// Stand-in for Minecraft's Click: where the mouse was and which button it pressed.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int method_74245) implements class_11907 {
}
