// Stand-in for Minecraft's DrawContext: prints each draw call instead of drawing it (when printing).
package net.minecraft;

public class class_332 {
    private final boolean print;
    private int[] scissor;

    public class_332(boolean print) {
        this.print = print;
    }

    private void out(String line, int x, int y, int width, int height) {
        if (!print) return;
        int[] s = scissor;
        // A call is dropped only when its box lies wholly outside the scissor and is otherwise
        // printed whole; Minecraft clips drawing to the area.
        if (s != null && (x >= s[2] || y >= s[3] || x + width <= s[0] || y + height <= s[1])) return;
        System.out.println(line);
    }

    /** A texture or sprite: the game's own, in the mod's resources, or registered at run time; else MISSING. */
    private void image(String kind, class_2960 id, String resource, int x, int y, int width, int height) {
        boolean found = id.namespace().equals("minecraft")
                || class_310.method_1551().method_1531().method_4619(id) != null
                || class_332.class.getClassLoader().getResource("assets/" + id.namespace() + "/" + resource) != null;
        out(found ? kind + " " + id + " " + x + " " + y + " " + width + " " + height : "MISSING " + id, x, y, width, height);
    }

    public void method_25290(Object pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        image("texture", texture, texture.path(), x, y, width, height);
    }

    public void method_52706(Object pipeline, class_2960 sprite, int x, int y, int width, int height) {
        image("sprite", sprite, "textures/gui/sprites/" + sprite.path() + ".png", x, y, width, height);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        StringBuilder line = new StringBuilder("item " + stack.id() + " " + x + " " + y);
        stack.components().values().forEach(component -> line.append(' ').append(component));
        out(line.toString(), x, y, 16, 16);
    }

    private void text(class_327 font, String text, int x, int y) {
        String shown = class_327.strip(text);
        out("text \"" + shown + "\" " + x + " " + y, x, y, font.method_1727(shown), 9);
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y);
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        text(font, text, x, y);
    }

    public void method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        text(font, text.string(), x, y);
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        text(font, text, centerX - font.method_1727(text) / 2, y);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_25300(font, text.getString(), centerX, y, color);
    }

    public void method_51438(class_327 font, class_2561 text, int x, int y) {
        out("tooltip \"" + class_327.strip(text.getString()) + "\" " + x + " " + y, x, y, 1, 1);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        out("fill " + x1 + " " + y1 + " " + x2 + " " + y2, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_73198(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        // The end color is ignored, so this is a plain fill, not a gradient as in Minecraft.
        method_25294(x1, y1, x2, y2, colorStart);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        // One area only; Minecraft keeps a stack of scissor areas, each cut to the one below it,
        // and disabling goes back to the previous one.
        scissor = new int[]{x1, y1, x2, y2};
    }

    public void method_44380() {
        scissor = null;
    }
}
