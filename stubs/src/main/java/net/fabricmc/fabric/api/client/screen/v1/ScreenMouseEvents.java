// Stand-in for Fabric API's ScreenMouseEvents: allowMouseClick, asked before the screen gets a click.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_11909;
import net.minecraft.class_437;

public final class ScreenMouseEvents {
    /** The screen's own event, made anew at each init of the screen. */
    public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
        return screen.allowMouseClick;
    }

    @FunctionalInterface
    public interface AllowMouseClick {
        boolean allowMouseClick(class_437 screen, class_11909 click);
    }
}
