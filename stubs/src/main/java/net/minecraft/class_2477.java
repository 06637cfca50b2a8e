// Stand-in for Minecraft's Language: en_us.json of the game and of each mod (named by its fabric.mod.json).
package net.minecraft;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class class_2477 {
    private static Map<String, String> translations;

    private static Map<String, String> load() throws Exception {
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = class_2477.class.getClassLoader();
        // Reads only en_us.json, for namespaces named by some fabric.mod.json id on the class
        // path; Minecraft uses the chosen language and the loaded resource packs.
        for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
            String namespace;
            try (Reader reader = new InputStreamReader(mod.openStream(), StandardCharsets.UTF_8)) {
                namespace = JsonParser.parseReader(reader).getAsJsonObject().get("id").getAsString();
            }
            for (URL lang : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                try (Reader reader = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject entries = JsonParser.parseReader(reader).getAsJsonObject();
                    entries.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        }
        return map;
    }

    /** The key's text with its %s filled in; an unknown key stays as it is. */
    static synchronized String translate(String key, Object[] args) {
        if (translations == null) {
            try {
                translations = load();
            } catch (Exception e) {
                throw new IllegalStateException("Could not read the language files", e);
            }
        }
        String pattern = translations.getOrDefault(key, key);
        Object[] strings = new Object[args.length];
        for (int i = 0; i < args.length; i++) strings[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
        try {
            return String.format(pattern, strings);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
