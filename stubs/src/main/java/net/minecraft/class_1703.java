// Stand-in for Minecraft's ScreenHandler: a container's slots and the stack on the cursor.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;

    public class_1799 method_34255() {
        return cursorStack;
    }

    public void method_34254(class_1799 stack) {
        cursorStack = stack;
    }

    /** Adds {@code rows} rows of nine slots of {@code inventory} at x, y. */
    public class_1703 withSlots(Object inventory, int rows, int x, int y) {
        for (int i = 0; i < rows * 9; i++) field_7761.add(new class_1735(inventory, x + i % 9 * 18, y + i / 9 * 18));
        return this;
    }

    /** The player's three inventory rows at mainY (none where it is negative) and the hotbar at hotbarY. */
    public class_1703 withPlayerSlots(class_1661 inventory, int x, int mainY, int hotbarY) {
        if (mainY >= 0) withSlots(inventory, 3, x, mainY);
        return withSlots(inventory, 1, x, hotbarY);
    }
}
