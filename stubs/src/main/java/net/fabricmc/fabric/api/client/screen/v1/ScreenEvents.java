// Stand-in for Fabric API's ScreenEvents: AFTER_INIT after each init, afterRender per screen.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(handlers -> (client, screen, w, h) -> {
        for (AfterInit handler : handlers) handler.afterInit(client, screen, w, h);
    });

    /** The screen's own event, made anew at each init of the screen. */
    public static Event<AfterRender> afterRender(class_437 screen) {
        return screen.afterRender;
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface AfterRender {
        void afterRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }
}
