// Stand-in for Minecraft's RegistryOps: a DynamicOps that also knows the registries.
package net.minecraft;

import java.util.Map;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    private class_6903(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Drops the registries; the game's ops keep them to look up registry entries.
     */
    public static <T> class_6903<T> method_46632(DynamicOps<T> delegate, class_7225.class_7874 registries) {
        return new class_6903<>(delegate);
    }

    public T createString(String value) {
        return delegate.createString(value);
    }

    public T createInt(int value) {
        return delegate.createInt(value);
    }

    public T createMap(Map<String, T> entries) {
        return delegate.createMap(entries);
    }

    public DataResult<T> get(T map, String key) {
        return delegate.get(map, key);
    }

    public DataResult<String> getStringValue(T value) {
        return delegate.getStringValue(value);
    }

    public DataResult<Number> getNumberValue(T value) {
        return delegate.getNumberValue(value);
    }
}
