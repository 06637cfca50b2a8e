// Stand-in for Minecraft's ItemStack: an item, a count and its data components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);

    /** Writes and reads {"id": ..., "count": ...}. */
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            if (stack.method_7960()) return DataResult.error("Empty stack");
            Map<String, T> map = new LinkedHashMap<>();
            // Only id and count are written here, and read back below, so components are lost;
            // Minecraft's codec keeps them.
            map.put("id", ops.createString(stack.id().toString()));
            map.put("count", ops.createInt(stack.count));
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            String id = ops.get(input, "id").result().flatMap(v -> ops.getStringValue(v).result()).orElse(null);
            class_1792 item = id == null ? null : class_7923.field_41178.method_17966(class_2960.method_60654(id)).orElse(null);
            if (item == null) return DataResult.error("Unknown item: " + id);
            class_1799 stack = new class_1799(item);
            stack.count = ops.get(input, "count").result().flatMap(v -> ops.getNumberValue(v).result()).orElse(1).intValue();
            return DataResult.success(stack);
        }
    };

    private final class_1792 item;
    private int count = 1;
    private final Map<Object, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    class_2960 id() {
        return class_7923.field_41178.method_10221(item);
    }

    Map<Object, Object> components() {
        return components;
    }

    /** The item's name, made from its id: minecraft:iron_sword is "Iron Sword". */
    public class_2561 method_7964() {
        // A custom name set through components is ignored and nothing is translated, unlike
        // Minecraft, whose name comes from the custom name or the item's translation.
        StringBuilder name = new StringBuilder();
        for (String word : id().path().split("_")) {
            name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_43470(name.toString());
    }

    public class_1799 method_46651(int count) {
        class_1799 copy = new class_1799(item);
        copy.count = count;
        copy.components.putAll(components);
        return copy;
    }

    public Object method_57379(Object type, Object value) {
        return components.put(type, value);
    }
}
