// Stand-in for Minecraft's MinecraftClient: the open screen, the player, ticks and the game's managers.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_310 implements Executor {
    /** The window, in scaled pixels. */
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;

    private static class_310 instance;

    public class_437 field_1755;
    public final class_746 field_1724 = new class_746(new class_634());
    public final class_327 field_1772 = new class_327();
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        // The old screen gets no removed call here, unlike Minecraft's setScreen.
        field_1755 = screen;
        System.out.println("[screen] " + describe(screen));
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    public static String describe(class_437 screen) {
        if (screen == null) return "none";
        String name = screen.getClass().getSimpleName();
        return screen instanceof class_408 chat ? name + " \"" + chat.originalChatText + "\"" : name;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_634 method_1562() {
        return field_1724.field_3944;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    @Override
    public void execute(Runnable task) {
        // Always queued until tick, even on the client thread; Minecraft runs a task at once when
        // it is called from its own thread.
        tasks.add(task);
    }

    /** One client tick: the tasks handed to execute, then Fabric's END_CLIENT_TICK. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame of the open screen, then Fabric's afterRender; {@code print} prints every draw call. */
    public void render(int mouseX, int mouseY, boolean print) {
        class_437 screen = field_1755;
        if (screen == null) return;
        class_332 context = new class_332(print);
        screen.method_25394(context, mouseX, mouseY, 0f);
        ScreenEvents.afterRender(screen).invoker().afterRender(screen, context, mouseX, mouseY, 0f);
    }
}
