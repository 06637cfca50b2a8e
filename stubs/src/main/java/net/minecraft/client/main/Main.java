// Stand-in for Minecraft's client main: starts the game, then plays the player's input from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_7923;

public final class Main {
    private static class_310 client;
    private static int mouseX;
    private static int mouseY;
    private static int pressedButton;

    /** {@code args}: the mods' client entrypoints, which the loader calls once the client exists. */
    public static void main(String[] args) throws Exception {
        Class.forName("net.minecraft.class_1802");
        Class.forName("net.minecraft.class_7706");
        client = new class_310();
        for (String entrypoint : args) {
            ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Unlike the game's frame loop, input is read line by line from standard input, and each
        // command is followed by one tick and one render.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split(" ", 2);
            run(parts[0], parts.length > 1 ? parts[1] : "");
            client.tick();
            client.render(mouseX, mouseY, false);
        }
    }

    private static void run(String command, String rest) throws InterruptedException {
        String[] a = rest.isEmpty() ? new String[0] : rest.split(" ");
        class_437 screen = client.field_1755;
        switch (command) {
            case "open" -> client.method_1507(switch (a[0]) {
                case "inventory" -> new class_490(client.field_1724);
                case "creative" -> new class_481(client.field_1724);
                default -> new class_465<>(new class_1703().withSlots(new Object(), 3, 8, 18)
                        .withPlayerSlots(client.field_1724.method_31548(), 8, 85, 143), class_2561.method_43470("Chest"),
                        class_2960.method_60656("textures/gui/container/generic_54.png"), 176, 168);
            });
            case "close" -> client.method_1507(null);
            case "key" -> {
                int code = Integer.parseInt(a[0]);
                if (screen != null) screen.method_25404(new class_11908(code));
                else class_304.onKeyPressed(code);
            }
            case "type" -> {
                if (screen != null) screen.method_25400(rest);
            }
            case "move" -> move(a);
            case "click" -> {
                run("press", rest);
                run("release", a[0] + " " + a[1]);
            }
            case "press" -> {
                move(a);
                pressedButton = a.length > 2 ? Integer.parseInt(a[2]) : 0;
                class_11909 click = new class_11909(mouseX, mouseY, pressedButton);
                if (screen != null && screen.allowMouseClick.invoker().allowMouseClick(screen, click)) {
                    screen.method_25402(click, false);
                }
            }
            case "drag" -> {
                int fromX = mouseX;
                int fromY = mouseY;
                move(a);
                if (screen != null) screen.method_25403(new class_11909(mouseX, mouseY, pressedButton), mouseX - fromX, mouseY - fromY);
            }
            case "release" -> {
                move(a);
                if (screen != null) screen.method_25406(new class_11909(mouseX, mouseY, pressedButton));
            }
            case "scroll" -> {
                move(a);
                if (screen != null) screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(a[2]));
            }
            case "render" -> {
                if (a.length == 2) move(a);
                client.render(mouseX, mouseY, true);
            }
            case "tick" -> {
                // Counts down to 1, not 0, because main ticks once more after every command, so
                // "tick 3" gives three ticks in all and a bare "tick" gives one.
                for (int i = a.length > 0 ? Integer.parseInt(a[0]) : 1; i > 1; i--) client.tick();
            }
            case "wait" -> Thread.sleep(Long.parseLong(a[0]));
            case "hold" -> {
                if (screen instanceof class_465<?> handled) {
                    handled.method_17577().method_34254(new class_1799(class_7923.field_41178.method_17966(class_2960.method_60654(a[0])).orElseThrow()));
                }
            }
            case "gamemode" -> client.field_1724.creative = a[0].equals("creative");
            case "effect" -> client.field_1724.effects.add(a[0]);
            case "keybind" -> class_304.setBoundKey(a[0], Integer.parseInt(a[1]));
            case "screen" -> System.out.println("[screen] " + class_310.describe(screen));
            default -> System.out.println("[error] unknown command: " + command);
        }
    }

    private static void move(String[] a) {
        mouseX = Integer.parseInt(a[0]);
        mouseY = Integer.parseInt(a[1]);
    }
}
