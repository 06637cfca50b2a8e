/*
 * Client entry point that sets up the button configuration, key input handling, bind screen
 * management and bind execution in order, then logs the current profile name.
 */
package pj.inventorybinds.ru;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.gui.BindScreenManager;

public class InventoryBinds implements ClientModInitializer {

    public static final String MOD_ID = "inventorybinds";
    public static final Logger LOGGER = LoggerFactory.getLogger("InventoryBinds");

    /**
     * Pairs MOD_ID with the given path through class_2960.method_60655.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitializeClient() {
        ButtonsConfig.init();
        KeyInputHandler.register();
        BindScreenManager.register();
        BindExecutor.init();

        // Runs after ButtonsConfig.init(), so the profile name is read only once configuration
        // setup has run.
        LOGGER.info("InventoryBinds initialized (profile: {})", ButtonsConfig.getCurrentProfileName());
    }
}
