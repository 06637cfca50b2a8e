// Stand-in for Minecraft's RenderPipelines: the stand-in draws nothing, so a pipeline is only a name.
package net.minecraft;

public final class class_10799 {
    public static final Object field_56883 = "gui_textured";
}
