// Stand-in for Minecraft's TextRenderer: every glyph is 6 px wide; formatting codes take no room.
package net.minecraft;

public class class_327 {
    static String strip(String text) {
        return text.replaceAll("§.", "");
    }

    public int method_1727(String text) {
        return strip(text).length() * 6;
    }

    public int method_30880(class_5481 text) {
        return method_1727(text.string());
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }
}
