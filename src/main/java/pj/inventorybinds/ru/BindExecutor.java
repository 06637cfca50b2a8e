package pj.inventorybinds.ru;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_408;

import pj.inventorybinds.ru.config.buttons.ButtonJson;

/**
 * Runs {@link ButtonJson} binds. Supports an ordered sequence of steps with
 * a delay (in milliseconds) before each step after the first.
 *
 * Inter-step delays are scheduled on a client-tick queue.
 */
public final class BindExecutor {

    /** A queued step waiting for its fire time. */
    private record Pending(long fireAt, String command, ButtonJson.BindType type) {}

    private static final List<Pending> QUEUE = new ArrayList<>();

    private BindExecutor() {
    }

    /** Wires the per-tick drain. Call once from the client initializer. */
    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (QUEUE.isEmpty()) return;

            long now = System.currentTimeMillis();
            synchronized (QUEUE) {
                Iterator<Pending> it = QUEUE.iterator();
                while (it.hasNext()) {
                    Pending p = it.next();
                    if (now >= p.fireAt()) {
                        fire(client, p.command(), p.type());
                        it.remove();
                    }
                }
            }
        });
    }

    /** Executes a bind with every configured step + its delay. */
    public static void run(ButtonJson bind) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        mc.method_1483().method_4873(
                class_1109.method_47978(class_3417.field_15015, 1.0f));

        ButtonJson.BindType type = bind.getBindType();
        List<ButtonJson.CommandStep> steps = bind.getEffectiveSteps();

        long now = System.currentTimeMillis();
        long at = now;
        boolean scheduledAny = false;
        for (ButtonJson.CommandStep step : steps) {
            String cmd = step.getCommand();
            if (cmd.isEmpty()) continue;

            if (scheduledAny) {
                at += Math.max(0, step.getDelay());
            }

            if (at <= now) {
                fire(mc, cmd, type);
            } else {
                synchronized (QUEUE) {
                    QUEUE.add(new Pending(at, cmd, type));
                }
            }
            scheduledAny = true;
        }
    }

    /** Runs a single step immediately. */
    private static void fire(class_310 mc, String raw, ButtonJson.BindType type) {
        if (mc.field_1724 == null || mc.field_1724.field_3944 == null) return;

        switch (type) {
            case SUGGEST -> {
                // Open the chat screen pre-filled with the ! prefix stripped
                String cmd = raw.startsWith("!") ? raw.substring(1) : raw;
                if (!cmd.startsWith("/")) cmd = "/" + cmd;
                mc.method_1507(new class_408(cmd + " ", true));
            }
            case CHAT -> {
                // Strip the \ prefix so a raw chat message is sent literally
                String msg = raw.startsWith("\\") ? raw.substring(1) : raw;
                mc.field_1724.field_3944.method_45729(msg);
            }
            case COMMAND -> {
                // Strip a leading / if present; commands are sent without it
                String cmd = raw.startsWith("/") ? raw.substring(1) : raw;
                mc.field_1724.field_3944.method_45730(cmd);
            }
        }
    }
}
