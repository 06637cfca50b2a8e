// Stand-in for Minecraft's CustomModelDataComponent.
package net.minecraft;

import java.util.List;

public record class_9280(List<Float> floats, List<Boolean> flags, List<String> strings, List<Integer> colors) {
    @Override
    public String toString() {
        // Prints only the floats and strings.
        return "custom_model_data " + floats + " " + strings;
    }
}
