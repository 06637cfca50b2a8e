/*
 * Opens the icon picker from the bind panel and checks its tabs, search, scrolling and picking. It
 * also covers the heads tab with a typed skull id, the heads catalog fetched page by page from a
 * local server, and how each item_id form is drawn and downloaded. PICKER is the input that
 * reaches the picker, with appends further steps to it, and icon reads the first bind's saved
 * item_id.
 */
package pj.inventorybinds.ru.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pj.inventorybinds.ru.GameRun.has;
import static pj.inventorybinds.ru.GameRun.hasNot;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;

import pj.inventorybinds.ru.GameRun;

/** Jobs 13 to 15: the icon picker, the heads catalog and the icon forms, played in the stand-in client. */
class IconPickerTest {
    /**
     * Editor button, then two clicks on the first bind to select it and open its panel, then the
     * icon button at 590,200.
     */
    private static final String[] PICKER = {"open inventory", "click 312 107", "click 415 102", "click 415 102", "click 590 200"};

    private static String[] with(String[] first, String... then) {
        List<String> all = new ArrayList<>(List.of(first));
        all.addAll(List.of(then));
        return all.toArray(new String[0]);
    }

    private static String icon(GameRun game) throws Exception {
        return JsonParser.parseString(game.read("profiles/default.json")).getAsJsonObject().getAsJsonArray("buttons")
                .get(0).getAsJsonObject().get("item_id").getAsString();
    }

    @Test
    void pickerTabsSearchScrollAndPick() throws Exception {
        GameRun game = new GameRun();
        // out[3] holds the picker's first render, the tab at 240,75 and the search for Sword,
        // since no screen line comes between them.
        List<String> input = new ArrayList<>(List.of(with(PICKER, "render 0 0", "click 240 75", "type Sword", "render 0 0", "screen")));
        // Five Backspaces clear Sword, so the next search starts empty.
        input.addAll(Collections.nCopies(5, "key 259"));
        input.addAll(List.of("type minecraft:b", "render 0 0", "screen"));
        // Eleven Backspaces clear the 11 characters of minecraft:b before the tab at 220,75 is
        // chosen.
        input.addAll(Collections.nCopies(11, "key 259"));
        input.addAll(List.of("click 220 75", "render 0 0", "screen", "scroll 300 200 -1", "render 0 0", "screen",
                "press 441 110", "release 441 110", "click 215 112", "key 256", "key 256"));
        String[] out = game.play(input.toArray(new String[0])).split("\\[screen\\] ");
        // One tab per creative category, then the heads tab.
        has(out[3], "item minecraft:grass_block 198 68", "item minecraft:cyan_wool 218 68", "item minecraft:iron_sword 238 68",
                "item minecraft:iron_ingot 258 68", "item minecraft:player_head 278 68", "item minecraft:grass_block 198 110");
        has(out[3], "item minecraft:iron_sword 198 110", "item minecraft:diamond_sword 218 110"); // by name
        hasNot(out[4], "minecraft:iron_sword 198 110", "diamond_sword 218 110");
        has(out[4], "item minecraft:bow 198 110"); // by id
        has(out[5], "item minecraft:white_wool 198 110", "scroll_bar/thumb_dark 439 108 6 181");
        hasNot(out[5], "minecraft:black_bed");
        has(out[6], "item minecraft:black_bed 338 290", "scroll_bar/thumb_dark 439 127 6 181");
        hasNot(out[6], "white_wool 198");
        has(out[8], "BindEditorScreen");
        assertEquals("minecraft:white_wool", icon(game)); // the thumb went back to the top; a click on the cell's rightmost column picks it
    }

    @Test
    void headsTabTakesASkullIdAndEscGoesBack() throws Exception {
        GameRun game = new GameRun();
        String out = game.play(with(PICKER, "key 256", "screen", "click 590 200", "click 280 75", "click 210 98", "type abc",
                "key 257", "key 256", "key 256"));
        // Esc from the picker returns to the editor; the second editor line comes from the screen
        // command, and the picker then opens once more.
        has(out, "[screen] IconPickerScreen\n[screen] BindEditorScreen\n[screen] BindEditorScreen\n[screen] IconPickerScreen\n");
        assertEquals("skull:abc", icon(game));
    }

    @Test
    void headsCatalogLoadsPageByPageFromTheServer() throws Exception {
        StringBuilder heads = new StringBuilder("[");
        // 120 heads with a u hash, which the client turns into a texture address, and one more
        // with a base64 v value carrying its own skin address.
        for (int i = 0; i < 120; i++) heads.append("{\"n\": \"Head ").append(i).append("\", \"u\": \"hash").append(i).append("\"},");
        String skin = "{\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/feed\"}}}";
        heads.append("{\"n\": \"Base Head\", \"v\": \"").append(Base64.getEncoder().encodeToString(skin.getBytes())).append("\"}]");
        Path file = Files.writeString(Files.createTempFile("heads", ".json"), heads);
        // Runs the heads server class from the same class path as a separate process, serving the
        // file just written.
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.HeadsServer", file.toString()).start();
        try (BufferedReader log = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
            // The server's first output line is its base address, handed to the client through the
            // inventorybinds.heads_api property.
            String base = log.readLine();
            String out = new GameRun().play(List.of("-Dinventorybinds.heads_api=" + base),
                    with(PICKER, "click 280 75", "wait 5000", "render 0 0", "screen", "type base", "render 0 0"));
            has(out, "Loaded 121 minecraft-heads", "item minecraft:player_head 198 110 skin https://textures.minecraft.net/texture/hash0",
                    "item minecraft:player_head 218 110 skin https://textures.minecraft.net/texture/hash1");
            // Only the render after typing base: the Base Head's skin comes from its decoded v
            // value, and no hash head matches.
            String searched = out.substring(out.lastIndexOf("[screen]"));
            has(searched, "item minecraft:player_head 198 110 skin https://textures.minecraft.net/texture/feed");
            hasNot(searched, "texture/hash");
            List<String> pages = new ArrayList<>();
            while (log.ready()) pages.add(log.readLine().replaceAll(".*page=", ""));
            // 121 heads at 50 a page give 50, 50 and 21, and a fourth request returns no heads.
            assertEquals(List.of("1: 50 heads", "2: 50 heads", "3: 21 heads", "4: 0 heads"), pages);
        } finally {
            server.destroy();
        }
    }

    @Test
    void iconsOfEveryForm() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger requests = new AtomicInteger();
        byte[] png = Files.readAllBytes(Path.of("src/main/resources/assets/inventorybinds/textures/gui/button_settings.png"));
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/icon.png");
            // A length of -1 tells HttpServer that no body follows, so the 404 sends only headers.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // One bind per form, 20 px apart, so item i is drawn at y 98 + 20 i and a ? mark at
            // 102 + 20 i; the two same addresses and the missing file are indexes 4, 5 and 6.
            String[] ids = {"stone", "minecraft:stone::5", "stack:{\\\"id\\\":\\\"minecraft:bow\\\",\\\"count\\\":1}", "skull:abc",
                    url + "/icon.png", url + "/icon.png", url + "/gone.png", "minecraft:nope", "Not An Id"};
            StringBuilder profile = new StringBuilder("{\"buttons\": [");
            for (int i = 0; i < ids.length; i++) {
                profile.append(i == 0 ? "" : ",").append("{\"item_id\": \"").append(ids[i]).append("\", \"x\": 178, \"y\": ").append(i * 20).append("}");
            }
            String out = GameRun.with(profile.append("]}").toString(), null).play("open inventory", "render 0 0", "screen", "wait 5000", "render 0 0");
            // first is everything before the last screen line, that is the render before the wait;
            // later is the render after downloads have had time to finish.
            String first = out.substring(0, out.lastIndexOf("[screen]"));
            String later = out.substring(out.lastIndexOf("[screen]"));
            // minecraft:nope and Not An Id at indexes 7 and 8 show a ? at once, while the
            // downloads at 4 to 6 draw nothing yet.
            has(first, "item minecraft:stone 411 98\n", "item minecraft:stone 411 118 custom_model_data [5.0] [5]", "item minecraft:bow 411 138",
                    "item minecraft:player_head 411 158 skin https://textures.minecraft.net/texture/abc", "text \"?\" 416 242", "text \"?\" 416 262");
            hasNot(first, "411 178", "416 202", "416 222"); // still downloading
            has(later, "texture inventorybinds:dyn/", "16 16\n", "text \"?\" 416 222");
            // Removing the texture at index 4 still leaves another dyn texture, so the second bind
            // with the same address is drawn too.
            has(later.replaceFirst("texture inventorybinds:dyn/\\w+ 411 178 16 16", ""), "texture inventorybinds:dyn/");
            // icon.png is fetched once for both binds that use it, and gone.png once.
            assertEquals(2, requests.get()); // one download per address
        } finally {
            server.stop(0);
        }
    }
}
