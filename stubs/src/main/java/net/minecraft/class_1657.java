// Stand-in for Minecraft's PlayerEntity: its inventory, game mode and status effects.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 {
    private final class_1661 inventory = new class_1661();
    public boolean creative;
    public final List<String> effects = new ArrayList<>();

    public class_1661 method_31548() {
        return inventory;
    }

    public boolean method_68878() {
        return creative;
    }
}
