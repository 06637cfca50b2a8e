/*
 * Runs the standin.Launcher class in its own JVM inside a fresh temporary directory. It feeds the
 * launcher a script of input lines on standard input and returns everything the client printed, so
 * tests can assert on its screen, draw and server lines. The config helpers resolve names under
 * config/inventorybinds in that directory. A test can therefore write profile or state files
 * before play and read what the client saved afterwards. Every play call starts a new process on
 * the same directory, which is how a test checks what a later start loads.
 */
package pj.inventorybinds.ru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Starts the stand-in client through the launcher, in a temporary game directory, on a script of input. */
public final class GameRun {
    /**
     * Kept for the lifetime of the instance, so a second play sees the files the first one left
     * behind.
     */
    public final Path dir;

    public GameRun() throws IOException {
        dir = Files.createTempDirectory("inventorybinds-game");
    }

    /** Plays the commands from a fresh start and returns what the client printed. */
    public String play(String... commands) throws IOException, InterruptedException {
        return play(List.of(), commands);
    }

    public String play(List<String> jvmOptions, String... commands) throws IOException, InterruptedException {
        // The child uses the running JVM's java binary and the test class path, so it sees the
        // same compiled classes; extra JVM options are added before -cp so they go to the JVM and
        // not to the launcher.
        List<String> command = new java.util.ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(jvmOptions);
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "standin.Launcher"));
        // Each command becomes one line, with a trailing newline so the last command is also a
        // complete line; the script file is overwritten on every play.
        Path script = Files.writeString(dir.resolve("script.txt"), String.join("\n", commands) + "\n");
        // Merging stderr into stdout puts log messages such as load failures into the returned
        // text, and the working directory makes the client's relative config paths land in the
        // game directory.
        Process process = new ProcessBuilder(command).directory(dir.toFile())
                .redirectInput(script.toFile()).redirectErrorStream(true).start();
        // Reading to the end blocks until the child closes its output, and only then is the exit
        // code checked; a non-zero code fails with the whole output as the message.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    /** A game whose config holds this profile (and state, where given) before the start. */
    public static GameRun with(String profileJson, String stateJson) throws IOException {
        GameRun game = new GameRun();
        game.write("profiles/default.json", profileJson);
        // A null state leaves state.json unwritten, so only the profile is prepared.
        if (stateJson != null) game.write("state.json", stateJson);
        return game;
    }

    public static void has(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), "no <" + part + "> in\n" + out);
    }

    public static void hasNot(String out, String... parts) {
        for (String part : parts) assertFalse(out.contains(part), "<" + part + "> in\n" + out);
    }

    public Path config(String name) {
        return dir.resolve("config/inventorybinds").resolve(name);
    }

    public String read(String name) throws IOException {
        return Files.readString(config(name));
    }

    public void write(String name, String content) throws IOException {
        Files.createDirectories(config(name).getParent());
        Files.writeString(config(name), content);
    }
}
