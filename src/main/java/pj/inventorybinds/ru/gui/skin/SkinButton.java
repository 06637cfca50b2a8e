/*
 * A clickable button that draws itself with the Skin sprites, as a normal or a category button. It
 * then writes its label centered with no shadow, grey when inactive. A click runs the Runnable
 * given to the constructor, and narration output is left empty.
 */
package pj.inventorybinds.ru.gui.skin;

import java.awt.Color;

import net.minecraft.class_11907;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_5481;
import net.minecraft.class_6382;

import org.jspecify.annotations.NonNull;

public class SkinButton extends class_4264 {
    private final Runnable action;
    private boolean category;

    /**
     * The widget is built 2 pixels shorter than asked: height 20 gives 18, and all drawing uses
     * the reduced height.
     */
    public SkinButton(int x, int y, int width, int height, class_2561 message, Runnable action) {
        super(x, y, width, height - 2, message);
        this.action = action;
    }

    /**
     * Chains after the constructor; the flag is read on each render, so it takes effect at the
     * next draw.
     */
    public SkinButton asCategory() {
        this.category = true;
        return this;
    }

    @Override
    protected void method_75752(@NonNull class_332 g, int mouseX, int mouseY, float delta) {
        boolean hovered = this.method_49606();
        if (this.category) {
            Skin.category(g, this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, hovered, this.field_22763);
        } else {
            Skin.button(g, this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, hovered, this.field_22763);
        }
        int color = this.field_22763 ? new Color(30, 30, 31).getRGB() : new Color(0x808080).getRGB();
        // Y centers an 8-pixel line and then lifts it 1: height 18 gives y+4.
        this.centeredTextWithoutShadow(g, class_310.method_1551().field_1772, this.method_25369(), this.method_46426() + this.field_22758 / 2, this.method_46427() + (this.field_22759 - 8) / 2 - 1, color);
    }

    public void centeredTextWithoutShadow(class_332 graphics, class_327 font, class_2561 text, int x, int y, int color) {
        class_5481 toRender = text.method_30937();
        graphics.method_51430(font, toRender, x - font.method_30880(toRender) / 2, y, color, false);
    }

    @Override
    public void method_25306(@NonNull class_11907 ctx) {
        // A null action makes a click do nothing.
        if (action != null) {
            action.run();
        }
    }

    @Override
    protected void method_47399(@NonNull class_6382 narration) {

    }
}
