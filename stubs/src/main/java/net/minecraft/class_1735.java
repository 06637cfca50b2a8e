// Stand-in for Minecraft's Slot: one place of an inventory in a container, at x, y in its frame.
package net.minecraft;

public class class_1735 {
    public final Object field_7871;
    public final int field_7873;
    public final int field_7872;
    public class_1799 stack = class_1799.field_8037;

    public class_1735(Object inventory, int x, int y) {
        this.field_7871 = inventory;
        this.field_7873 = x;
        this.field_7872 = y;
    }
}
