/*
 * Mixin accessor that reads a container screen's private left and top position and its image size
 * when the screen is cast to this interface.
 */
package pj.inventorybinds.ru.mixin;

import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("field_2776")
    int inventoryBinds$getLeftPos();

    @Accessor("field_2800")
    int inventoryBinds$getTopPos();

    @Accessor("field_2792")
    int inventoryBinds$getImageWidth();

    @Accessor("field_2779")
    int inventoryBinds$getImageHeight();
}
