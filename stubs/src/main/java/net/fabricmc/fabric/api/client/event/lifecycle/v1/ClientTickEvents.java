// Stand-in for Fabric API's ClientTickEvents: END_CLIENT_TICK runs after every client tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(handlers -> client -> {
        for (EndTick h : List.copyOf(handlers)) h.onEndTick(client);
    });

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }
}
