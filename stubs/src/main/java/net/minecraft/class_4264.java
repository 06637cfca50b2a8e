// Stand-in for Minecraft's PressableWidget: a widget pressed by a click, Enter or Space.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    protected class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306(class_11907 input);

    protected abstract void method_75752(class_332 context, int mouseX, int mouseY, float delta);

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        method_75752(context, mouseX, mouseY, delta);
    }

    @Override
    protected void method_25348(class_11909 click) {
        method_25306(click);
    }

    @Override
    public boolean method_25404(class_11908 key) {
        int code = key.comp_4795();
        if (!field_22763 || !field_22764 || (code != 257 && code != 32 && code != 335)) return false;
        // No click sound plays on a key press here, unlike the game's widget.
        method_25306(key);
        return true;
    }
}
