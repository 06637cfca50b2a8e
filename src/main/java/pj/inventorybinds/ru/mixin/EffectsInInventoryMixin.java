/*
 * Replaces each read of the screen's field_2776 inside the effect methods so status effects clear
 * the binds. Hidden binds leave the value untouched. The hide option pushes effects off to the
 * right. Otherwise the right edge of binds beside the container sets the position. With require =
 * 0, a missing target does not stop loading.
 */
package pj.inventorybinds.ru.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.class_465;
import net.minecraft.class_485;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.config.buttons.ButtonJson;
import pj.inventorybinds.ru.config.buttons.InventoryBindsConfig;
import pj.inventorybinds.ru.gui.BindRenderer;
import pj.inventorybinds.ru.gui.BindScreenManager;

@Mixin(class_485.class)
public abstract class EffectsInInventoryMixin {
    @Shadow
    @Final
    private class_465<?> field_54477;

    // Moves the status effects to the right of binds beside the container, or off-screen when hidden
    @ModifyExpressionValue(method = {"method_75368", "method_38934"}, at = @At(value = "FIELD", target = "Lnet/minecraft/class_465;field_2776:I"), require = 0)
    private int inventoryBinds$offsetLeftPos(int leftPos) {
        InventoryBindsConfig config = ButtonsConfig.getInventoryBindsConfig();
        if (!config.getButtonsVisible()) return leftPos;
        if (config.getHideStatusEffects()) return field_54477.field_22789 + 1000;
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) field_54477;
        int guiLeft = acc.inventoryBinds$getLeftPos();
        int guiTop = acc.inventoryBinds$getTopPos();
        int gw = acc.inventoryBinds$getImageWidth();
        int gh = acc.inventoryBinds$getImageHeight();
        int rightmost = 0;
        for (ButtonJson b : ButtonsConfig.getButtons()) {
            int[] pos = BindScreenManager.bindPos(b, field_54477, guiLeft, guiTop, gw, gh);
            if (pos == null) continue;
            int bx = pos[0];
            int by = pos[1];
            // Binds that don't vertically overlap the container cannot collide with the effects,
            // so they are skipped.
            if (by + BindRenderer.BUTTON_SIZE < guiTop || by > guiTop + gh) continue;
            rightmost = Math.max(rightmost, bx + BindRenderer.BUTTON_SIZE);
        }
        // Keeps at least the default two-pixel gap past the container, or four pixels past the
        // rightmost bind.
        int desired = Math.max(guiLeft + gw + 2, rightmost + 4) + config.getXOffset();
        // With guiLeft 100, gw 176 and no binds, desired is 278 and this returns 100, the normal
        // left position. A bind ending at 300 gives desired 304, so this returns 126.
        return desired - gw - 2;
    }
}
