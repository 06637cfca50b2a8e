// Stand-in for Minecraft's TextFieldWidget: one line of text, typed at its end, with Backspace.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean drawsBackground = true;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) changeText(text.substring(0, maxLength));
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1852(String text) {
        changeText(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    public String method_1882() {
        return text;
    }

    private void changeText(String text) {
        this.text = text;
        if (changedListener != null) changedListener.accept(text);
    }

    private boolean isActive() {
        // Focus plays no part, so an unfocused field still takes keys; Minecraft's field takes
        // them only while focused and editable.
        return field_22764 && field_22763;
    }

    @Override
    public boolean method_25404(class_11908 key) {
        if (!isActive() || key.comp_4795() != 259) return false;
        if (!text.isEmpty()) changeText(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    public boolean method_25400(String typed) {
        if (!isActive()) return false;
        // Text always goes at the end; Minecraft inserts at the cursor and replaces any selection.
        String added = typed.substring(0, Math.min(typed.length(), Math.max(0, maxLength - text.length())));
        if (!added.isEmpty()) changeText(text + added);
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        if (drawsBackground) {
            context.method_25294(x - 1, y - 1, x + field_22758 + 1, y + field_22759 + 1, 0xFFA0A0A0);
            x += 4;
            y += (field_22759 - 8) / 2;
        }
        if (!text.isEmpty()) context.method_51433(textRenderer, text, x, y, 0xFFE0E0E0, true);
    }
}
