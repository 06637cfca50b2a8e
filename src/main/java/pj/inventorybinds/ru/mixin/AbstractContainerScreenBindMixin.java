/*
 * Runs at the start of the container screen's method_2380 so the binds are drawn first. When
 * BindScreenManager reports a hovered bind, the original method is cancelled and its drawing is
 * skipped for that call.
 */
package pj.inventorybinds.ru.mixin;

import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pj.inventorybinds.ru.gui.BindScreenManager;

@Mixin(class_465.class)
public abstract class AbstractContainerScreenBindMixin {

    @Inject(method = "method_2380", at = @At("HEAD"), cancellable = true)
    private void inventoryBinds$drawBindsBeforeTooltip(class_332 graphics, int mouseX, int mouseY, CallbackInfo ci) {
        // A mixin's this is the target screen at runtime, so the double cast reaches the real
        // instance.
        class_465<?> self = (class_465<?>) (Object) this;
        if (BindScreenManager.drawBindsAndCheckHover(self, graphics, mouseX, mouseY)) {
            ci.cancel();
        }
    }
}
