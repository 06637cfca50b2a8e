package pj.inventorybinds.ru;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Starts the stand-in client through the launcher, in a temporary game directory, on a script of input. */
public final class GameRun {
    public final Path dir;

    public GameRun() throws IOException {
        dir = Files.createTempDirectory("inventorybinds-game");
    }

    /** Plays the commands from a fresh start and returns what the client printed. */
    public String play(String... commands) throws IOException, InterruptedException {
        return play(List.of(), commands);
    }

    public String play(List<String> jvmOptions, String... commands) throws IOException, InterruptedException {
        List<String> command = new java.util.ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(jvmOptions);
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "standin.Launcher"));
        Path script = Files.writeString(dir.resolve("script.txt"), String.join("\n", commands) + "\n");
        Process process = new ProcessBuilder(command).directory(dir.toFile())
                .redirectInput(script.toFile()).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), out);
        return out;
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
