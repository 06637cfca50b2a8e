/*
 * Checks start-up in the launched client. A first start in an empty directory must write
 * state.json and a default profile of three binds and draw them, and a second start must draw
 * whatever the profile file holds by then. Broken JSON in the state or profile file is logged
 * while the start carries on. A legacy inventorybinds.json is converted into the default profile,
 * renamed with a .converted suffix, and its three flags are moved into state.json.
 */
package pj.inventorybinds.ru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: the start, the default profile, what a later start loads, and the legacy conversion. */
class StartTest {

    @Test
    void firstStartWritesDefaultsAndDrawsThemThenLaterStartLoadsSavedProfile() throws Exception {
        GameRun game = new GameRun();
        String out = game.play("open inventory", "render 0 0");
        assertTrue(out.contains("InventoryBinds initialized (profile: default)"), out);
        assertEquals("default", JsonParser.parseString(game.read("state.json")).getAsJsonObject().get("current_profile").getAsString());
        JsonArray buttons = JsonParser.parseString(game.read("profiles/default.json")).getAsJsonObject().getAsJsonArray("buttons");
        assertEquals(3, buttons.size());
        // Name, command and y of each default bind; all three share x 178 and are stacked 20 px
        // apart.
        String[][] expected = {{"Spawn", "/spawn", "0"}, {"Suggest ban", "!ban ", "20"}, {"Say hi", "Hello!", "40"}};
        for (int i = 0; i < 3; i++) {
            JsonObject b = buttons.get(i).getAsJsonObject();
            assertEquals(expected[i][0], b.get("name").getAsString());
            assertEquals(expected[i][1], b.get("command").getAsString());
            assertEquals(178, b.get("x").getAsInt());
            assertEquals(Integer.parseInt(expected[i][2]), b.get("y").getAsInt());
        }
        // The column right of the 176x166 inventory at (232, 97), and the editor button.
        assertTrue(out.contains("texture inventorybinds:textures/gui/button_empty.png 410 97 18 18\nitem minecraft:grass_block 411 98"), out);
        assertTrue(out.contains("item minecraft:iron_sword 411 118"), out);
        assertTrue(out.contains("item minecraft:paper 411 138"), out);
        assertTrue(out.contains("texture inventorybinds:textures/gui/button_settings.png 309 104 9 9"), out);
        assertFalse(out.contains("MISSING"), out);

        // Overwrites the saved profile between the two starts; y 60 puts the item at 97 + 60 + 1 =
        // 158, and the absence of grass_block shows that the defaults were not drawn again.
        game.write("profiles/default.json", "{\"buttons\": [{\"name\": \"Home\", \"command\": \"/home\", \"item_id\": \"stone\", \"x\": 178, \"y\": 60}]}");
        out = game.play("open inventory", "render 0 0");
        assertTrue(out.contains("item minecraft:stone 411 158"), out);
        assertFalse(out.contains("grass_block"), out);
    }

    @Test
    void brokenStateAndProfileFilesAreLoggedAndTheStartGoesOn() throws Exception {
        // Both strings stop in the middle of an object, so parsing either file fails.
        GameRun game = GameRun.with("{\"buttons\": [{\"name\": ", "{\"buttons_visible\": ");
        String out = game.play("open inventory", "render 0 0");
        assertTrue(out.contains("Failed to load state.json"), out);
        assertTrue(out.contains("Failed to load profile default"), out);
        // The initialized line followed directly by the inventory screen line shows that the start
        // finished and the screen opened despite both failures.
        assertTrue(out.contains("InventoryBinds initialized (profile: default)\n[screen] class_490"), out);
    }

    @Test
    void legacyConfigBecomesTheDefaultProfileInTheRightGrid() throws Exception {
        GameRun game = new GameRun();
        StringBuilder legacy = new StringBuilder("{\"buttons_visible\": false, \"bind_editor_enabled\": false, \"hide_status_effects\": true, \"buttons\": [");
        // Nine binds with coordinates far off the frame (-300, 999), so the positions checked
        // below can only come from the conversion laying them out anew.
        for (int i = 0; i < 9; i++) {
            legacy.append(i == 0 ? "" : ",").append("{\"name\": \"B").append(i).append("\", \"command\": \"/c").append(i)
                    .append("\", \"item_id\": \"minecraft:stone\", \"x\": -300, \"y\": 999}");
        }
        game.write("inventorybinds.json", legacy.append("]}").toString());
        // A play without commands only starts the client and exits, which is enough for the
        // conversion to run.
        String out = game.play();
        assertTrue(out.contains("Converted 9 legacy binds into the 'default' profile"), out);
        assertFalse(Files.exists(game.config("inventorybinds.json")));
        assertTrue(Files.exists(game.config("inventorybinds.json.converted")));
        JsonArray buttons = JsonParser.parseString(game.read("profiles/default.json")).getAsJsonObject().getAsJsonArray("buttons");
        assertEquals(9, buttons.size());
        JsonObject last = buttons.get(8).getAsJsonObject();
        assertEquals("/c8", last.get("command").getAsString());
        // At 20 px a row and eight binds a column, index 7 ends the first column at y 7 * 20 =
        // 140, and index 8 starts the next column at x 178 + 20 = 198, y 0.
        assertEquals(198, last.get("x").getAsInt()); // the second column of eight
        assertEquals(0, last.get("y").getAsInt());
        assertEquals(140, buttons.get(7).getAsJsonObject().get("y").getAsInt());
        // The three top-level legacy flags reappear in state.json with their values unchanged.
        JsonObject state = JsonParser.parseString(game.read("state.json")).getAsJsonObject();
        assertFalse(state.get("buttons_visible").getAsBoolean());
        assertFalse(state.get("bind_editor_enabled").getAsBoolean());
        assertTrue(state.get("hide_status_effects").getAsBoolean());
    }
}
