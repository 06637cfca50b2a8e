// Stand-in for Minecraft's ItemGroup: a creative category, its icon and the stacks it shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_1761 {
    private final class_2561 displayName;
    private final class_1792 icon;
    final List<String> itemIds;
    final List<class_1799> displayStacks = new ArrayList<>();

    public class_1761(class_2561 displayName, class_1792 icon, List<String> itemIds) {
        this.displayName = displayName;
        this.icon = icon;
        this.itemIds = itemIds;
    }

    /**
     * Every group gives this one type; Minecraft's search, hotbar and inventory tabs have their
     * own.
     */
    public class_7916 method_47312() {
        return class_7916.field_41052;
    }

    public Collection<class_1799> method_47313() {
        return displayStacks;
    }

    public class_1799 method_7747() {
        return new class_1799(icon);
    }

    public class_2561 method_7737() {
        return displayName;
    }

    public enum class_7916 {
        field_41052
    }
}
