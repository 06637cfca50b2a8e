/*
 * Maps each widget kind and state to one sprite id and draws it. Each static method picks an id
 * from a fixed set, built once when the class loads, and passes it with the caller's box to the
 * graphics object's sprite draw call. No state is kept between calls, so callers may draw in any
 * order. Callers supply the hover, focus, press and enable flags. The class also holds shared text
 * colors.
 */
package pj.inventorybinds.ru.gui.skin;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import pj.inventorybinds.ru.InventoryBinds;

/**
 * Draws the mod's dark widget sprites: panels, buttons, text fields, slots,
 * toggles and scroll bars.
 */
public final class Skin {
    /**
     * Colors are ARGB with full alpha in the top byte; TEXT and TEXT_TITLE hold the same value.
     */
    public static final int TEXT = 0xFFD0D0D0;
    public static final int TEXT_TITLE = 0xFFD0D0D0;
    public static final int TEXT_MUTED = 0xFFA0A0A0;

    private static final class_2960 PANEL = sprite("panel_dark");

    /**
     * Buttons and categories each have three sprites, and in the selectors below the disabled
     * sprite outranks the hovered one.
     */
    private static final class_2960 BUTTON = sprite("button_dark");
    private static final class_2960 BUTTON_HOVER = sprite("button_highlighted_dark");
    private static final class_2960 BUTTON_DISABLED = sprite("button_disabled_dark");
    private static final class_2960 CATEGORY = sprite("button_category");
    private static final class_2960 CATEGORY_HOVER = sprite("button_highlighted_category");
    private static final class_2960 CATEGORY_DISABLED = sprite("button_disabled_category");

    private static final class_2960 FIELD = sprite("text_field");
    private static final class_2960 FIELD_FOCUS = sprite("text_field_highlighted");

    private static final class_2960 SLOT = sprite("slot_button");
    private static final class_2960 SLOT_HOVER = sprite("slot_button_highlighted");
    private static final class_2960 ICON_MENU = sprite("openiconmenu_button");
    private static final class_2960 ICON_MENU_HOVER = sprite("openiconmenu_button_highlighted");

    private static final class_2960 TOGGLE_ON = sprite("toggle_on");
    private static final class_2960 TOGGLE_OFF = sprite("toggle_off");

    private static final class_2960 SCROLL_BG = sprite("scroll_bar/background_dark");
    private static final class_2960 SCROLL_THUMB = sprite("scroll_bar/thumb_dark");
    private static final class_2960 SCROLL_THUMB_HOVER = sprite("scroll_bar/thumb_hovered_dark");
    private static final class_2960 SCROLL_THUMB_PRESSED = sprite("scroll_bar/thumb_pressed_dark");

    public static final int SCROLL_W = 6;

    private Skin() {
    }

    /**
     * Puts widget/ in front of every name, so scroll_bar/thumb_dark becomes
     * widget/scroll_bar/thumb_dark.
     */
    private static class_2960 sprite(String name) {
        return InventoryBinds.id("widget/" + name);
    }

    /**
     * Draws the panel sprite over the w by h box whose corner is at x,y; no state flag applies.
     */
    public static void panel(class_332 g, int x, int y, int w, int h) {
        g.method_52706(class_10799.field_56883, PANEL, x, y, w, h);
    }

    public static void button(class_332 g, int x, int y, int w, int h, boolean hovered, boolean enabled) {
        // With enabled=false and hovered=true this still picks BUTTON_DISABLED; only an enabled,
        // hovered button gets the highlighted sprite.
        class_2960 id = !enabled ? BUTTON_DISABLED : hovered ? BUTTON_HOVER : BUTTON;
        g.method_52706(class_10799.field_56883, id, x, y, w, h);
    }

    public static void category(class_332 g, int x, int y, int w, int h, boolean hovered, boolean enabled) {
        class_2960 id = !enabled ? CATEGORY_DISABLED : hovered ? CATEGORY_HOVER : CATEGORY;
        g.method_52706(class_10799.field_56883, id, x, y, w, h);
    }

    public static void field(class_332 g, int x, int y, int w, int h, boolean focused) {
        g.method_52706(class_10799.field_56883, focused ? FIELD_FOCUS : FIELD, x, y, w, h);
    }

    /**
     * Slots are square: size is passed as both the width and the height.
     */
    public static void slot(class_332 g, int x, int y, int size, boolean hovered) {
        g.method_52706(class_10799.field_56883, hovered ? SLOT_HOVER : SLOT, x, y, size, size);
    }

    public static void iconMenu(class_332 g, int x, int y, int size, boolean hovered) {
        g.method_52706(class_10799.field_56883, hovered ? ICON_MENU_HOVER : ICON_MENU, x, y, size, size);
    }

    /** Draws the on/off switch sprite, true = on */
    public static void toggle(class_332 g, int x, int y, int size, boolean on) {
        g.method_52706(class_10799.field_56883, on ? TOGGLE_ON : TOGGLE_OFF, x, y, size, size);
    }

    public static void scrollTrack(class_332 g, int x, int y, int w, int h) {
        g.method_52706(class_10799.field_56883, SCROLL_BG, x, y, w, h);
    }

    public static void scrollThumb(class_332 g, int x, int y, int w, int h, boolean hovered, boolean pressed) {
        // Pressed outranks hovered, so the pressed sprite shows for as long as the caller passes
        // pressed=true, whatever the hover state.
        class_2960 id = pressed ? SCROLL_THUMB_PRESSED : hovered ? SCROLL_THUMB_HOVER : SCROLL_THUMB;
        g.method_52706(class_10799.field_56883, id, x, y, w, h);
    }
}
