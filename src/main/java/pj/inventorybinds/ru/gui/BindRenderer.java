/*
 * Draws configured bind buttons and their icons on container screens, and converts between held
 * item stacks and icon id strings. A bind's position is its own offset plus the container origin,
 * shifted by the container width or height when anchored right or bottom. drawIcon chooses between
 * a downloaded texture from DynTextureManager, a decoded "stack:" JSON stack, a generated player
 * head for "skull:" ids, and a plain registry item id with an optional "::" suffix. encodeStack
 * and decodeStack both need registry access from the current client connection. Without that
 * connection, encodeStack falls back to the bare item id and decodeStack returns an empty stack.
 */
package pj.inventorybinds.ru.gui;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;
import com.mojang.serialization.JsonOps;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_10799;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_6903;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9280;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import pj.inventorybinds.ru.InventoryBinds;
import pj.inventorybinds.ru.config.buttons.ButtonJson;

public final class BindRenderer {

    public static final int BUTTON_SIZE = 18;
    /**
     * Settings button side length; its texture holds two frames stacked vertically.
     */
    public static final int SETTINGS_SIZE = 9;
    /**
     * An inset of 1 centers a 16x16 icon inside the 18x18 button.
     */
    public static final int ICON_INSET = 1;

    public static final class_2960 BUTTON_TEXTURE = InventoryBinds.id("textures/gui/button_empty.png");
    public static final class_2960 SETTINGS_TEXTURE = InventoryBinds.id("textures/gui/button_settings.png");

    // Marker for held-item icons in ButtonJson.itemId (“stack:<json>”).
    public static final String STACK_PREFIX = "stack:";

    /**
     * Static helpers only; the class is not instantiated.
     */
    private BindRenderer() {
    }

    /** Absolute X for a bind, offset by the container width for right-anchored binds. */
    public static int screenX(ButtonJson bind, int guiLeft, int guiWidth) {
        // Example: guiLeft 100 and x -20 give 100 - 20 + 176 = 256 when anchored right with
        // guiWidth 176, and 80 when not anchored.
        return guiLeft + bind.getX() + (bind.isAnchorRight() ? guiWidth : 0);
    }

    /** Absolute Y for a bind, offset by the container height for bottom-anchored binds. */
    public static int screenY(ButtonJson bind, int guiTop, int guiHeight) {
        return guiTop + bind.getY() + (bind.isAnchorBottom() ? guiHeight : 0);
    }

    public static boolean isOver(int x, int y, double mouseX, double mouseY) {
        // Uses the full button size as the hit box.
        return isOver(x, y, BUTTON_SIZE, mouseX, mouseY);
    }

    public static boolean isOver(int x, int y, int size, double mouseX, double mouseY) {
        // Bounds are half-open, so a button at x=10 covers 10 up to but not including 28, and two
        // touching buttons never both report hover on their shared edge.
        return mouseX >= x && mouseX < x + size && mouseY >= y && mouseY < y + size;
    }

    public static void drawBackground(class_332 g, class_2960 texture, int x, int y, boolean hovered) {
        // The texture is a vertical strip of two 18x18 frames, 36 pixels tall: the normal frame is
        // at v=0 and the hovered frame at v=18.
        int v = hovered ? BUTTON_SIZE : 0;
        g.method_25290(class_10799.field_56883, texture, x, y, 0f, v, BUTTON_SIZE, BUTTON_SIZE, BUTTON_SIZE, 2 * BUTTON_SIZE);
    }

    public static void drawBackgroundSetting(class_332 g, class_2960 texture, int x, int y, int width, int height, int texW, int texH, boolean hovered) {
        // Same two-frame layout as drawBackground: the hovered frame starts one frame height down,
        // so callers pass texH as twice height.
        int v = hovered ? height : 0;
        g.method_25290(class_10799.field_56883, texture, x, y, 0f, v, width, height, texW, texH);
    }

    public static void drawBind(class_332 g, ButtonJson bind, int x, int y, boolean hovered) {
        drawBackground(g, BUTTON_TEXTURE, x, y, hovered);
        drawIcon(g, bind, x + ICON_INSET, y + ICON_INSET);
    }

    public static void drawIcon(class_332 g, ButtonJson bind, int x, int y) {
        String id = bind.getItemId();
        // URL icons skip item resolution entirely, and nothing is drawn while the download is
        // pending.
        if (DynTextureManager.isUrl(id)) {
            class_2960 texture = DynTextureManager.get(id);
            if (texture != null) {
                g.method_25290(class_10799.field_56883, texture, x, y, 0f, 0f, 16, 16, 16, 16);
                return;
            }
            // still loading: leave blank; download failed: show the placeholder
            if (DynTextureManager.isFailed(id)) {
                g.method_25300(class_310.method_1551().field_1772, "?", x + 8, y + 4, 0xFFFFFFFF);
            }
            return;
        }
        class_1799 stack = resolveIcon(bind);
        // An empty stack means an unknown item, bad stack JSON or no registry access, and each of
        // these gets the "?" placeholder.
        if (!stack.method_7960()) {
            g.method_51427(stack, x, y);
        } else {
            g.method_25300(class_310.method_1551().field_1772, "?", x + 8, y + 4, 0xFFFFFFFF);
        }
    }

    public static void drawSettingsButton(class_332 g, int x, int y, boolean hovered) {
        drawBackgroundSetting(g, SETTINGS_TEXTURE, x, y, SETTINGS_SIZE, SETTINGS_SIZE, SETTINGS_SIZE, 2 * SETTINGS_SIZE, hovered);
    }

    /** Encodes an item stack as a single-count item codec JSON (“stack:<json>”), keeping components; falls back to the item id. */
    public static String encodeStack(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            // Null and empty stacks are stored as the air id.
            return "minecraft:air";
        }
        try {
            class_7225.class_7874 regs = registryAccess();
            if (regs != null) {
                // The count is forced to 1 so the stored icon id does not depend on how many items
                // were held.
                class_1799 one = stack.method_46651(1);
                class_6903<JsonElement> ops = class_6903.method_46632(JsonOps.INSTANCE, regs);
                // getOrThrow sends any encoding error to the catch, which logs it and falls back
                // to the registry id.
                JsonElement json = class_1799.field_24671.encodeStart(ops, one).getOrThrow();
                return STACK_PREFIX + json;
            }
        } catch (Exception e) {
            InventoryBinds.LOGGER.warn("Failed to serialize held item icon", e);
        }
        // In this fallback, component data is dropped and only the item type survives.
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return id.toString();
    }

    /** Decodes a “stack:<json>” icon id; empty stack on failure. */
    private static class_1799 decodeStack(String id) {
        try {
            class_7225.class_7874 regs = registryAccess();
            // Component data cannot be decoded without registry context, so no parse is attempted.
            if (regs == null) {
                return class_1799.field_8037;
            }
            class_6903<JsonElement> ops = class_6903.method_46632(JsonOps.INSTANCE, regs);
            JsonElement json = JsonParser.parseString(id.substring(STACK_PREFIX.length()));
            // Codec failures turn into an empty stack here, while malformed JSON throws from
            // JsonParser and is caught below.
            return class_1799.field_24671.parse(ops, json).result().orElse(class_1799.field_8037);
        } catch (Exception e) {
            return class_1799.field_8037;
        }
    }

    private static class_7225.class_7874 registryAccess() {
        class_310 mc = class_310.method_1551();
        class_634 conn = mc.method_1562();
        // Null when the client has no active connection.
        return conn != null ? conn.method_29091() : null;
    }

    /** Resolves the configured icon to a rendered stack. Markers: “stack:” held item, “skull:” player head texture. */
    public static class_1799 resolveIcon(ButtonJson bind) {
        String id = bind.getItemId();
        // The prefixes are checked before the generic path, which would otherwise read "stack:..."
        // or "skull:..." as a namespace:path id.
        if (id.startsWith(STACK_PREFIX)) {
            return decodeStack(id);
        }
        if (id.startsWith("skull:")) {
            // The rest of the id is appended to a fixed texture-server base as the texture hash.
            String texture = "https://textures.minecraft.net/texture/" + id.substring("skull:".length());
            String json = """
                    {
                      "textures": {
                        "SKIN": {
                          "url": "%s"
                        }
                      }
                    }
                    """.formatted(texture);
            // The JSON is Base64-encoded, as the profile "textures" property value expects.
            String base64 = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
            class_1799 stack = new class_1799(class_1802.field_8575);
            Multimap<String, Property> props = HashMultimap.create();
            props.put("textures", new Property("textures", base64));
            // The UUID comes from the encoded texture, so the same skull id always yields the same
            // profile id; the name is left empty.
            GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(base64.getBytes(StandardCharsets.UTF_8)), "", new PropertyMap(props));
            stack.method_57379(class_9334.field_49617, class_9296.method_73307(profile));
            return stack;
        }
        String itemPart = id;
        String cmd = null;
        // Example: "stone::5" gives itemPart "stone" and cmd "5", while "minecraft:stone" has no
        // "::" and cmd stays null.
        int sep = id.indexOf("::");
        if (sep >= 0) {
            itemPart = id.substring(0, sep);
            cmd = id.substring(sep + 2).trim();
        }
        try {
            // Bare names get the minecraft namespace, so "stone" becomes "minecraft:stone".
            String full = itemPart.contains(":") ? itemPart : "minecraft:" + itemPart;
            Optional<class_1792> item = class_7923.field_41178.method_17966(class_2960.method_60654(full));
            if (item.isEmpty()) {
                return class_1799.field_8037;
            }
            class_1799 stack = new class_1799(item.get());
            if (cmd != null && !cmd.isEmpty()) {
                applyCustomModelData(stack, cmd);
            }
            return stack;
        } catch (Exception e) {
            return class_1799.field_8037;
        }
    }


    private static void applyCustomModelData(class_1799 stack, String value) {
        List<Float> floats = new ArrayList<>();
        try {
            // Numeric values go into the float list and every value goes into the string list: "5"
            // gives floats [5.0] and strings ["5"], while "red" gives no floats and strings
            // ["red"].
            floats.add(Float.parseFloat(value));
        } catch (NumberFormatException ignored) {
        }
        stack.method_57379(class_9334.field_49637, new class_9280(floats, List.of(), List.of(value), List.of()));
    }
}
