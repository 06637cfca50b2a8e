/*
 * A clickable on/off switch sized to fit its sprite and its label. It draws the sprite through
 * Skin.toggle and the label after a gap. Each press flips the stored boolean and hands the new
 * value to the optional callback.
 */
package pj.inventorybinds.ru.gui.skin;

import java.util.function.Consumer;

import net.minecraft.class_11907;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_6382;

/**
 * Settings toggle: an on/off switch sprite with its label drawn to the right.
 */
public class SkinToggle extends class_4264 {
    public static final int BOX = 26;
    private static final int GAP = 6;

    private boolean value;
    private final Consumer<Boolean> onChange;

    public SkinToggle(int x, int y, boolean value, class_2561 label, Consumer<Boolean> onChange) {
        // Width covers the square sprite, the gap and the label's measured text width. For
        // example, a 40-pixel label gives 26 + 6 + 40 = 72.
        super(x, y, BOX + GAP + class_310.method_1551().field_1772.method_27525(label), BOX, label);
        this.value = value;
        this.onChange = onChange;
    }


    public boolean getValue() {
        return value;
    }

    /**
     * Changes state without calling onChange, so only a press notifies the callback.
     */
    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    protected void method_75752(class_332 graphics, int mouseX, int mouseY, float delta) {
        Skin.toggle(graphics, this.method_46426(), this.method_46427(), BOX, this.value);
        // The label starts right after the sprite and gap, 9 pixels below the widget's top.
        graphics.method_51439(class_310.method_1551().field_1772, this.method_25369(), this.method_46426() + BOX + GAP, this.method_46427() + 9, Skin.TEXT, false);
    }

    @Override
    protected void method_47399(class_6382 narration) {
    }

    @Override
    public void method_25306(class_11907 ctx) {
        // The value flips before the callback runs, so the callback receives the new state. A null
        // callback is allowed and skipped.
        value = !value;
        if (onChange != null) {
            onChange.accept(value);
        }
    }
}
