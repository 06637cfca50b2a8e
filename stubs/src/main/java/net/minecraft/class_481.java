// Stand-in for Minecraft's CreativeInventoryScreen: the creative inventory with the hotbar below its items.
package net.minecraft;

/**
 * No tabs, search or scrolling, unlike the game's screen.
 */
public class class_481 extends class_465<class_1703> {
    private final class_485 statusEffects = new class_485(this);

    public class_481(class_1657 player) {
        super(new class_1703().withPlayerSlots(player.method_31548(), 9, -1, 112), class_2561.method_43470("Creative"),
                class_2960.method_60656("textures/gui/container/creative_inventory/tab_items.png"), 195, 136);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        statusEffects.method_38934(context, mouseX, mouseY);
    }
}
