// Stand-in for DataFixerUpper's Codec: writes a value into, and reads it from, any DynamicOps format.
package com.mojang.serialization;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
