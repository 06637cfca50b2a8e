// Stand-in for Minecraft's HandledScreen: a container's frame, its slots and the stack on the cursor.
// Used as it is for the 3-row chest.
package net.minecraft;

public class class_465<T extends class_1703> extends class_437 {
    protected int field_2776;
    protected int field_2800;
    protected int field_2792;
    protected int field_2779;
    protected final T handler;
    private final class_2960 texture;

    public class_465(T handler, class_2561 title, class_2960 texture, int backgroundWidth, int backgroundHeight) {
        super(title);
        this.handler = handler;
        this.texture = texture;
        this.field_2792 = backgroundWidth;
        this.field_2779 = backgroundHeight;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    public T method_17577() {
        return handler;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25290(class_10799.field_56883, texture, field_2776, field_2800, 0f, 0f, field_2792, field_2779, 256, 256);
        super.method_25394(context, mouseX, mouseY, delta);
        for (class_1735 slot : handler.field_7761) {
            context.method_51427(slot.stack, field_2776 + slot.field_7873, field_2800 + slot.field_7872);
        }
        context.method_51427(handler.method_34255(), mouseX - 8, mouseY - 8);
        method_2380(context, mouseX, mouseY);
    }

    /** The tooltip of the item under the mouse. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        class_1735 slot = slotAt(mouseX, mouseY);
        if (handler.method_34255().method_7960() && slot != null && !slot.stack.method_7960()) {
            // Only the stack's name is drawn, where the game draws the item's full tooltip lines.
            context.method_51438(field_22793, slot.stack.method_7964(), mouseX, mouseY);
        }
    }

    private class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : handler.field_7761) {
            double x = mouseX - field_2776 - slot.field_7873;
            double y = mouseY - field_2800 - slot.field_7872;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
        }
        return null;
    }

    /** A click on a slot swaps its stack with the cursor's; one outside the frame throws the cursor's stack away. */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (super.method_25402(click, doubled)) return true;
        double x = click.comp_4798();
        double y = click.comp_4799();
        class_1735 slot = slotAt(x, y);
        if (slot != null) {
            // Any button does a plain swap here; the game's slot clicks merge like stacks, split
            // on right-click and quick-move on shift.
            class_1799 held = handler.method_34255();
            handler.method_34254(slot.stack);
            slot.stack = held;
        } else if (x < field_2776 || y < field_2800 || x >= field_2776 + field_2792 || y >= field_2800 + field_2779) {
            handler.method_34254(class_1799.field_8037);
        }
        return true;
    }
}
