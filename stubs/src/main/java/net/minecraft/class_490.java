// Stand-in for Minecraft's InventoryScreen: the survival inventory, its recipe-book button and status effects.
package net.minecraft;

public class class_490 extends class_465<class_1703> {
    private static final class_2960 RECIPE_BUTTON = class_2960.method_60656("recipe_book/button");
    /** The recipe book stays open or closed between screens, as the game keeps it. */
    private static boolean recipeBookOpen;
    private final class_485 statusEffects = new class_485(this);

    public class_490(class_1657 player) {
        super(new class_1703().withPlayerSlots(player.method_31548(), 8, 84, 142), class_2561.method_43470("Crafting"),
                class_2960.method_60656("textures/gui/container/inventory.png"), 176, 166);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        field_2776 = recipeBookLeft();
        method_37063(new class_344(field_2776 + 104, field_22790 / 2 - 22, 20, 18, RECIPE_BUTTON, button -> {
            recipeBookOpen = !recipeBookOpen;
            field_2776 = recipeBookLeft();
            button.method_48229(field_2776 + 104, field_22790 / 2 - 22);
        }));
    }

    /** The open recipe book pushes the inventory right of it. */
    private int recipeBookLeft() {
        return recipeBookOpen && field_22789 >= 379 ? 177 + (field_22789 - field_2792 - 200) / 2 : (field_22789 - field_2792) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        statusEffects.method_38934(context, mouseX, mouseY);
    }
}
