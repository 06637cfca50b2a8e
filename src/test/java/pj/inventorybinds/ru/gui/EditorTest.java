/*
 * Drives the bind editor through scripted clicks, drags and keys in the launched client. Each test
 * then checks the rendered output of every screen and the profile and state files left on disk.
 * The cases cover dragging with grid and slot snapping, the side panel's fields, creating,
 * refusing, switching and deleting profiles, name sanitizing, and the settings screen. EDITOR is
 * the click on the inventory's editor button, binds reads a saved profile, and at compares a
 * bind's position.
 */
package pj.inventorybinds.ru.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pj.inventorybinds.ru.GameRun.has;
import static pj.inventorybinds.ru.GameRun.hasNot;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

import pj.inventorybinds.ru.GameRun;
import pj.inventorybinds.ru.config.ButtonsConfig;

/** Jobs 9 to 12: the bind editor, its panel, the profiles and the settings screen, played in the stand-in client. */
class EditorTest {
    /**
     * Lands inside the 9x9 editor button drawn at 309,104 on the survival inventory.
     */
    private static final String EDITOR = "click 312 107";

    private static JsonArray binds(GameRun game, String profile) throws Exception {
        return JsonParser.parseString(game.read("profiles/" + profile + ".json")).getAsJsonObject().getAsJsonArray("buttons");
    }

    private static void at(JsonObject bind, int x, int y) {
        // x and y are joined into one string so that a failure reports both coordinates together
        // with the whole bind.
        assertEquals(x + "," + y, bind.get("x").getAsInt() + "," + bind.get("y").getAsInt(), bind.toString());
    }

    @Test
    void arrangingSelectsOpensDragsSnapsAddsAndDeletes() throws Exception {
        GameRun game = new GameRun();
        String[] out = game.play("open inventory", EDITOR,
                "click 415 122", "render 0 0", "screen", "click 415 122", "render 0 0", "screen",
                "press 415 122", "drag 453 139", "release 453 139",   // right of the frame: the 20 px grid
                "press 415 102", "drag 415 142", "release 415 142",   // onto Say hi: refused
                "press 415 102", "drag 300 150", "release 300 150",   // inside the frame: the nearest slot
                "click 200 300 1", "render 0 0", "screen", "key 259", "render 0 0", "screen",
                "key 83", "press 295 162", "drag 301 171", "release 301 171", "key 256").split("\\[screen\\] ");
        // The first click only selects: the highlight covers the 18x18 button at 410,117, which is
        // y 20 + 97.
        has(out[2], "fill 410 117 428 135"); // selected
        hasNot(out[2], "panel_dark");
        has(out[3], "sprite inventorybinds:widget/panel_dark 434 111");
        // The right-click at 200,300 adds a bind, and Backspace (259) then deletes it, so the next
        // screen has no stone.
        has(out[4], "item minecraft:stone 193 286", "text \"New bind\""); // right-click: a new bind, snapped
        hasNot(out[5], "minecraft:stone");
        has(out[out.length - 1], "none");
        JsonArray binds = binds(game, "default");
        assertEquals(3, binds.size());
        // The drag from 415,122 to 453,139 puts Suggest ban at 216,37 from the frame, which snaps
        // to the 20 px grid at 218,40. With snapping turned off, the last drag moves Spawn by
        // exactly the pointer's 6,9, so the slot snap had left it at 57,60.
        at(binds.get(0).getAsJsonObject(), 63, 69); // snapping off: where it was dropped
        at(binds.get(1).getAsJsonObject(), 218, 40);
        // Say hi keeps its place, and the list order is unchanged by the moves.
        at(binds.get(2).getAsJsonObject(), 178, 40);
        has(game.read("state.json"), "\"grid_snap\": false");
    }

    @Test
    void dragOfAnAnchoredBindSnapsToTheGridAroundTheFrame() throws Exception {
        // Anchored to the bottom right corner: drawn at (410, 245), dragged 20 px right.
        GameRun game = GameRun.with("{\"buttons\": [{\"command\": \"/a\", \"item_id\": \"stone\", \"x\": 2, \"y\": -18,"
                + " \"anchor_right\": true, \"anchor_bottom\": true}]}", null);
        game.play("open inventory", EDITOR, "press 415 250", "drag 435 250", "release 435 250", "key 256");
        JsonObject bind = binds(game, "default").get(0).getAsJsonObject();
        // Drawn at 410,245, which is 178,148 from the frame; after 20 px right it is at 198,148
        // and snaps to 198,140. It stays anchored, so it is stored as 198-176 = 22 and 140-166 =
        // -26.
        at(bind, 22, -26); // (198, 140) from the frame: right of it, on the grid's eighth row
    }

    @Test
    void panelEditsNameStepsTypeIconAndHideThenSavesAndDeletes() throws Exception {
        GameRun game = new GameRun();
        // Two clicks on Spawn select it and open its panel, the click at 450,113 focuses the name
        // field, and five Backspaces erase the five letters of Spawn.
        List<String> input = new ArrayList<>(List.of("open inventory", EDITOR, "click 415 102", "click 415 102", "click 450 113"));
        input.addAll(Collections.nCopies(5, "key 259"));
        input.addAll(List.of("type Home", "click 590 130", "click 590 130", "click 590 130", "click 590 130", "render 0 0", "screen",
                "scroll 450 160 1", "render 0 0", "screen", "click 460 167", "type /home", "click 560 167",
                "key 259", "key 259", "key 259", "type 250", "click 592 190", "click 450 230", "click 450 275",
                "click 450 290", "click 450 263"));
        // Twenty-one Backspaces clear minecraft:grass_block (10 + 11 characters) from the icon
        // field before diamond is typed.
        input.addAll(Collections.nCopies(21, "key 259"));
        input.addAll(List.of("type diamond", "click 460 308", "render 0 0", "screen",
                "click 450 230", "key 256", "render 0 0", "screen", "key 256", "key 256"));
        String[] out = game.play(input.toArray(new String[0])).split("\\[screen\\] ");
        // Five steps show four rows and a scroll bar; the wheel brings the first back.
        has(out[2], "text \"Home\" 445 111", "scroll_bar/thumb_dark 605 161 3 64");
        hasNot(out[2], "text \"/spawn\"");
        has(out[3], "text \"/spawn\" 445 145", "scroll_bar/thumb_dark 605 145 3 64");
        has(out[4], "text \"Saved profile default\"", "text \"Type: Chat\"", "toggle_on", "item minecraft:diamond 584");
        hasNot(out[5], "text \"Suggest\""); // Esc closed the dropdown only
        has(out[5], "panel_dark 434 91");
        has(out[out.length - 1], "none");
        JsonObject bind = binds(game, "default").get(0).getAsJsonObject();
        assertEquals("Home", bind.get("name").getAsString());
        // Five steps were shown, but four are saved, so one added step was removed in the panel.
        assertEquals("[{\"command\":\"/spawn\",\"delay\":0},{\"command\":\"/home\",\"delay\":250},"
                + "{\"command\":\"\",\"delay\":500},{\"command\":\"\",\"delay\":500}]", bind.get("commands").toString());
        assertEquals("CHAT", bind.get("type").getAsString());
        assertEquals("diamond", bind.get("item_id").getAsString());
        assertTrue(bind.get("hide").getAsBoolean());
        // The saved Home bind is first in the list, so 415,102 selects it again, and the button at
        // 540,308 deletes it.
        game.play("open inventory", EDITOR, "click 415 102", "click 415 102", "click 540 308", "key 256");
        assertEquals(2, binds(game, "default").size()); // Delete removed it
    }

    @Test
    void profilesAreCreatedRefusedSavedSwitchedAndDeleted() throws Exception {
        GameRun game = new GameRun();
        // My pvq, one Backspace and p! give My pvp!, which is saved as My_pvp_.
        String[] out = game.play("open inventory", EDITOR,
                "click 415 102", "click 30 15", "type My pvq", "key 259", "type p!", "key 257", "render 0 0", "screen",
                "click 30 15", "type My_pvp_", "key 257", "render 0 0", "screen",
                "click 30 15", "click 300 200", "render 0 0", "screen",
                "click 200 300 1", "click 100 15", "render 0 0", "screen",
                "click 160 15", "click 160 37", "render 0 0", "screen",
                "click 320 15", "render 0 0", "screen").split("\\[screen\\] ");
        has(out[2], "text \"Created profile My_pvp_\"", "text \"Profile: My_pvp_\"");
        has(out[3], "text \"Invalid or taken profile name\""); // taken
        has(out[4], "text \"Invalid or taken profile name\""); // empty, through the Create button
        has(out[5], "text \"Saved profile My_pvp_\"");
        // The Backspace typed into the name field did not delete the bind selected before it.
        has(out[6], "text \"Profile: default\"", "item minecraft:grass_block 411 98"); // the selected bind outlived the Backspace typed after New
        has(out[7], "text \"Deleted profile default\"", "text \"Profile: My_pvp_\"");
        assertFalse(Files.exists(game.config("profiles/default.json")));
        // The one bind is the one the right-click added, so the new profile did not take the three
        // defaults.
        assertEquals(1, binds(game, "My_pvp_").size());
        // Deleting the last profile brings the defaults back.
        game.play("open inventory", EDITOR, "click 320 15");
        assertEquals(3, binds(game, "default").size());
        has(game.read("state.json"), "\"current_profile\": \"default\"");
    }

    @Test
    void profileNamesAreSanitized() {
        // The outer spaces are dropped first, then the inner space and ! each become an
        // underscore.
        assertEquals("My_pvp_", ButtonsConfig.sanitize("  My pvp! "));
        assertEquals("a-b_c", ButtonsConfig.sanitize("a-b_c"));
        // Hyphen and underscore are kept as they are, 40 characters are cut to 32, and null gives
        // an empty name.
        assertEquals(32, ButtonsConfig.sanitize("x".repeat(40)).length());
        assertEquals("", ButtonsConfig.sanitize(null));
    }

    @Test
    void settingsAreKeptAndInEffectOnTheScreens() throws Exception {
        GameRun game = new GameRun();
        // The click at 400,15 opens the settings screen; the four clicks flip the four options
        // checked in state.json below, and 320,250 leaves it.
        String out = game.play("effect speed", "open inventory", EDITOR, "click 400 15", "render 0 0",
                "click 210 149", "click 210 173", "click 210 197", "click 210 221", "click 320 250", "key 256",
                "open inventory", "render 0 0", "gamemode creative", "open creative", "render 0 0");
        has(out, "[screen] ModSettingsScreen", "text \"Hide in creative\"", "[screen] BindEditorScreen\n[screen] none");
        // Takes only the last inventory render, between its screen line and the creative one,
        // where the speed effect, the recipe button and the editor button must all be missing.
        String inventory = out.substring(out.lastIndexOf("[screen] class_490"), out.indexOf("[screen] class_481"));
        has(inventory, "item minecraft:grass_block 411 98");
        hasNot(inventory, "button_settings", "recipe_book", "effect_background");
        has(out.substring(out.indexOf("[screen] class_481")), "item minecraft:grass_block 420 113");
        has(game.read("state.json"), "\"bind_editor_enabled\": false", "\"hide_status_effects\": true",
                "\"hide_recipe_button\": true", "\"hide_in_creative\": false");
        // Turns the editor button back on by editing the saved state, so the next start can reach
        // the settings screen again.
        game.write("state.json", game.read("state.json").replace("\"bind_editor_enabled\": false", "\"bind_editor_enabled\": true"));
        // The click at 210,125 switches the binds off, so the inventory opened afterwards draws
        // neither buttons nor the editor button.
        out = game.play("open inventory", EDITOR, "click 400 15", "click 210 125", "key 256", "key 256", "open inventory", "render 0 0");
        hasNot(out.substring(out.lastIndexOf("[screen] class_490")), "button_empty", "button_settings");
        has(game.read("state.json"), "\"buttons_visible\": false");
    }
}
