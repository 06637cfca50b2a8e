// Stand-in for Minecraft's StatusEffectsDisplay: the player's effects right of a container, where there is room.
package net.minecraft;

public class class_485 {
    private static final class_2960 BACKGROUND = class_2960.method_60656("container/inventory/effect_background");
    private final class_465<?> field_54477;

    public class_485(class_465<?> screen) {
        this.field_54477 = screen;
    }

    public void method_38934(class_332 context, int mouseX, int mouseY) {
        int x = field_54477.field_2776 + field_54477.field_2792 + 2;
        if (field_54477.field_22789 - x < 32) return;
        int y = field_54477.field_2800;
        for (String effect : class_310.method_1551().field_1724.effects) {
            // Always wide and 33 pixels apart; the game goes compact with under 120 pixels of
            // room.
            context.method_52706(class_10799.field_56883, BACKGROUND, x, y, 120, 32);
            context.method_51433(field_54477.field_22793, effect, x + 28, y + 6, 0xFFFFFFFF, true);
            y += 33;
        }
    }
}
