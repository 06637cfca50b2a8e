// Stand-in for DataFixerUpper's JsonOps: DynamicOps over Gson's JsonElement.
package com.mojang.serialization;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    public JsonElement createInt(int value) {
        return new JsonPrimitive(value);
    }

    public JsonElement createMap(Map<String, JsonElement> entries) {
        JsonObject object = new JsonObject();
        entries.forEach(object::add);
        return object;
    }

    public DataResult<JsonElement> get(JsonElement map, String key) {
        JsonElement value = map.isJsonObject() ? map.getAsJsonObject().get(key) : null;
        return value == null ? DataResult.error("No key " + key + " in " + map) : DataResult.success(value);
    }

    public DataResult<String> getStringValue(JsonElement value) {
        return value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                ? DataResult.success(value.getAsString()) : DataResult.error("Not a string: " + value);
    }

    /**
     * A boolean gives an error here, where DataFixerUpper's JsonOps reads true and false as 1 and
     * 0.
     */
    public DataResult<Number> getNumberValue(JsonElement value) {
        return value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()
                ? DataResult.success(value.getAsNumber()) : DataResult.error("Not a number: " + value);
    }
}
