// Stand-in for DataFixerUpper's DynamicOps: how a codec writes and reads one data format.
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    T createString(String value);

    T createInt(int value);

    T createMap(Map<String, T> entries);

    DataResult<T> get(T map, String key);

    DataResult<String> getStringValue(T value);

    DataResult<Number> getNumberValue(T value);
}
