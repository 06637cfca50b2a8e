/*
 * Registers two key bindings under one shared category and polls them at the end of every client
 * tick: one flips the saved button-visibility flag, the other opens BindEditorScreen over whatever
 * screen is showing. register must run before the first tick, because the tick callback reads the
 * static fields it assigns.
 */
package pj.inventorybinds.ru;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_465;

import org.lwjgl.glfw.GLFW;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.gui.BindEditorScreen;

/**
 * Registers the two keybinds and polls them each tick.
 *
 *  - key.inventorybinds.toggle_buttons (default B) — show/hide the bind grid
 *  - key.inventorybinds.open_editor    (default unbound) — open the editor
 */
public final class KeyInputHandler {

    private static class_304 toggleButtons;
    private static class_304 openEditor;

    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655(InventoryBinds.MOD_ID, "binds"));

    private KeyInputHandler() {
    }

    public static void register() {
        toggleButtons = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.inventorybinds.toggle_buttons",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_B,
                CATEGORY
        ));

        // GLFW_KEY_UNKNOWN as the default leaves this binding unassigned until the player sets a
        // key, so the editor loop below does nothing by default.
        openEditor = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.inventorybinds.open_editor",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_UNKNOWN,
                CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // checks to see if the toggle button was pressed and toggles buttons
            while (toggleButtons.method_1436()) {
                // Each press is persisted at once, because ButtonsConfig.setButtonsVisible also
                // rewrites state.json.
                boolean visible = !ButtonsConfig.getInventoryBindsConfig().getButtonsVisible();
                ButtonsConfig.setButtonsVisible(visible);
                // Only when hiding, and only if the current screen is a class_465, that same
                // screen is passed back to method_1507.
                if (!visible && client.field_1755 instanceof class_465<?> hs) {
                    client.method_1507(hs);
                }
            }

            while (openEditor.method_1436()) {
                // The current screen, which may be null when none is open, is handed to
                // BindEditorScreen's constructor.
                client.method_1507(new BindEditorScreen(client.field_1755));
            }
        });
    }
}
