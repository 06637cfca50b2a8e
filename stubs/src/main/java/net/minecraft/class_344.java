// Stand-in for Minecraft's TexturedButtonWidget: a button drawn as one sprite (the recipe-book button).
package net.minecraft;

import java.util.function.Consumer;

public class class_344 extends class_4264 {
    private final class_2960 sprite;
    private final Consumer<class_344> onPress;

    public class_344(int x, int y, int width, int height, class_2960 sprite, Consumer<class_344> onPress) {
        super(x, y, width, height, class_2561.method_43470(""));
        this.sprite = sprite;
        this.onPress = onPress;
    }

    @Override
    public void method_25306(class_11907 input) {
        onPress.accept(this);
    }

    @Override
    protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        // The same sprite in every state; Minecraft's button picks one by enabled and focused
        // state.
        context.method_52706(class_10799.field_56883, sprite, method_46426(), method_46427(), field_22758, field_22759);
    }
}
