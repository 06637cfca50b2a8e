/*
 * Plays scripted sessions in the launched client and asserts on its printed draw lines. The tests
 * check where binds land on the survival inventory, chest and creative screens, what their
 * tooltips show, and what a click sends. They also cover the editor button, the toggle and
 * open-editor keys, status effects and the recipe button. Most tests split the output on the
 * [screen] marker so each render is matched to the screen it came from. Profiles are written
 * before the first start through GameRun.with.
 */
package pj.inventorybinds.ru.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pj.inventorybinds.ru.GameRun.has;
import static pj.inventorybinds.ru.GameRun.hasNot;

import org.junit.jupiter.api.Test;

import pj.inventorybinds.ru.GameRun;

/** Jobs 3 to 8, 16 and 17: the binds on the container screens, played in the stand-in client. */
class ContainerScreenTest {
    /**
     * Six binds, one for each placement case: right of the frame, left of it, over the upper body,
     * over the hotbar rows, above the frame, and anchored to the right edge.
     */
    private static final String BINDS = """
            {"buttons": [
              {"name": "Right", "command": "/r", "item_id": "stone", "x": 178, "y": 0},
              {"name": "Left", "command": "/l", "item_id": "dirt", "x": -20, "y": 0},
              {"name": "Body", "command": "/b", "item_id": "book", "x": 8, "y": 10},
              {"name": "Hotbar", "command": "/h", "item_id": "bow", "x": 8, "y": 142},
              {"name": "Above", "command": "/a", "item_id": "paper", "x": 8, "y": -20},
              {"name": "Anchored", "command": "/n", "item_id": "shield", "x": 2, "y": 0, "anchor_right": true}
            ]}""";

    @Test
    void bindsFollowEachContainerLayout() throws Exception {
        // hide_in_creative false keeps the binds on the creative screen; the click at 340,162 hits
        // the recipe button drawn at 336,158, so the second inventory render shows the book open.
        String out = GameRun.with(BINDS, "{\"hide_in_creative\": false}").play(
                "open inventory", "render 0 0", "click 340 162", "render 0 0",
                "open chest", "render 0 0", "open creative", "render 0 0");
        // screens[0] is the output before any screen line, 1 the inventory with both renders, 2
        // the chest and 3 creative. Each item is drawn at the frame origin plus the bind's x,y
        // plus one: Right 232+178+1 = 411, Left 232-20+1 = 213, Body 241,108, Hotbar 97+142+1 =
        // 240, Above 97-20+1 = 78, and Anchored counts from the right edge, 232+176+2+1 = 411.
        String[] screens = out.split("\\[screen\\] ");
        // Survival inventory at (232, 97): every bind, and the editor button.
        has(screens[1], "item minecraft:stone 411 98", "item minecraft:dirt 213 98", "item minecraft:book 241 108",
                "item minecraft:bow 241 240", "item minecraft:paper 241 78", "item minecraft:shield 411 98", "button_settings.png 309 104");
        // The open recipe book moves the inventory to 309 and the binds left of it aside by the book's width.
        has(screens[1], "item minecraft:stone 488 98", "item minecraft:dirt 143 98");
        // A chest at (232, 96): no upper body rows, the hotbar band follows the hotbar (143), no editor button.
        has(screens[2], "item minecraft:stone 411 97", "item minecraft:bow 241 240", "item minecraft:paper 241 77");
        // On a chest the bind over the upper inventory rows and the editor button must both be
        // absent.
        hasNot(screens[2], "minecraft:book", "button_settings");
        // Creative at (222, 112), 195 wide, hotbar at 112 from x 9: clear of the tab bars.
        has(screens[3], "item minecraft:stone 420 113", "item minecraft:bow 232 253", "item minecraft:paper 232 65");
        // Right at 420 is 222+195+2+1, the same 2 px gap past the wider 195 px frame that x 178
        // gives beside the 176 px one; the hotbar bind follows the hotbar's x 9, 222+9+1 = 232.
        hasNot(screens[3], "minecraft:book", "button_settings");
    }

    @Test
    void tooltipShowsNameAndCommandsInTheFrameOfItsType() throws Exception {
        // The first bind starts with !, so its type is SUGGEST; the second has a plain command, so
        // it is CHAT, and it is hidden.
        GameRun game = GameRun.with("""
                {"buttons": [
                  {"name": "Ban", "command": "!ban ", "item_id": "stone", "x": 178, "y": 0},
                  {"name": "Secret", "command": "hi", "item_id": "stone", "x": 178, "y": 20, "hide": true}
                ]}""", null);
        // render x y places the pointer: 415,102 is over the first button, 415,122 over the second
        // and 312,107 over the 9x9 editor button at 309,104.
        String out = game.play("open inventory", "render 415 102", "render 415 122", "render 312 107");
        has(out, "sprite inventorybinds:tooltip/suggest_background 412 75 60 48", "sprite inventorybinds:tooltip/suggest_frame",
                "text \"Ban\" 427 90\ntext \"!ban \"", "sprite inventorybinds:tooltip/chat_frame 412 95 66 38\ntext \"Secret\" 427 110\n",
                "sprite inventorybinds:tooltip/cmd_frame", "text \"Open bind editor\" 324 95");
        // The hidden bind's command must not appear as a tooltip line.
        hasNot(out, "text \"hi\"", "MISSING");
    }

    @Test
    void clickRunsTheBindByItsTypeWithoutReachingTheContainer() throws Exception {
        GameRun game = GameRun.with("""
                {"buttons": [
                  {"name": "a", "command": "/spawn", "item_id": "stone", "x": 178, "y": 0},
                  {"name": "b", "command": "\\\\/not a command", "item_id": "stone", "x": 178, "y": 20},
                  {"name": "c", "item_id": "stone", "x": 178, "y": 40, "commands": [
                    {"command": "/first", "delay": 0}, {"command": "", "delay": 100}, {"command": "second", "delay": 300}]},
                  {"name": "d", "command": "!tp ", "item_id": "stone", "x": 178, "y": 60}
                ]}""", null);
        // The two waits test cumulative delays: /first at 0 ms, the empty step at 100 ms sends
        // nothing, and second at 400 ms, so it has not arrived by 200 ms but has by 450 ms.
        String out = game.play("open inventory", "hold minecraft:paper", "click 415 102", "click 415 122", "render 420 150",
                "click 415 142", "wait 200", "screen", "wait 250", "screen", "click 415 162");
        // The held paper is still drawn under the pointer, at 420-8, 150-8, after two clicks, so
        // the clicks never reached a slot. second goes out as a command because the type comes
        // from the first step, /first. The ! bind opens the chat screen prefilled with a /
        // command.
        has(out, "[sound] minecraft:ui.button.click\n[server] command: spawn\n", "[server] chat: /not a command\n",
                "item minecraft:paper 412 142", "[server] command: first\n[screen] class_490\n[server] command: second\n[screen] class_490\n",
                "[screen] class_408 \"/tp  \"");
    }

    @Test
    void editorButtonOpensTheEditorAndMakesABindFromTheHeldItem() throws Exception {
        GameRun game = new GameRun();
        // The first click only opens the editor; the second, with a sword held, also adds a bind
        // made from that stack.
        String out = game.play("open inventory", "click 312 107", "screen", "close", "open inventory", "hold minecraft:diamond_sword",
                "click 312 107", "render 0 0");
        // The new bind takes the free place below the three defaults, y 60, so its item is drawn
        // at 97+60+1 = 158.
        has(out, "[sound] minecraft:ui.button.click\n[screen] BindEditorScreen\n[screen] BindEditorScreen\n",
                "item minecraft:diamond_sword 411 158", "text \"Diamond Sword\"", "text \"Bind name:\"");
        has(game.read("profiles/default.json"), "\"name\": \"Diamond Sword\"",
                "\"item_id\": \"stack:{\\\"id\\\":\\\"minecraft:diamond_sword\\\",\\\"count\\\":1}\"", "\"x\": 178,\n      \"y\": 60");
    }

    @Test
    void toggleKeyHidesAndShowsTheBindsAndNothingIsClickedWhileHidden() throws Exception {
        GameRun game = new GameRun();
        // key 66 toggles visibility before the inventory opens; the click at 415,102 is where the
        // first default bind would sit.
        String out = game.play("key 66", "open inventory", "render 0 0", "click 415 102", "close");
        // While hidden, no button or editor button is drawn, and the click sends nothing to the
        // server.
        hasNot(out, "button_empty", "button_settings", "[server]");
        has(game.read("state.json"), "\"buttons_visible\": false");
        // A new start reads buttons_visible false from state.json, so the same key turns the binds
        // back on.
        out = game.play("key 66", "open inventory", "render 0 0");
        has(out, "item minecraft:grass_block 411 98");
        has(game.read("state.json"), "\"buttons_visible\": true");
        // Creative hides them too, while "hide in creative" is on.
        out = game.play("gamemode creative", "open creative", "render 0 0", "click 420 102");
        // hide_in_creative is left at its default here, and with it the binds are neither drawn
        // nor clickable in creative.
        hasNot(out, "button_empty", "[server]");
    }

    @Test
    void openEditorKeyOnceBoundOpensTheEditorAndClosingGoesBack() throws Exception {
        // key 79 does nothing until the keybind command binds open_editor to it; key 256 (Esc)
        // then closes the editor to no screen.
        String out = new GameRun().play("key 79", "screen", "keybind key.inventorybinds.open_editor 79", "key 79", "key 256");
        has(out, "[screen] none\n[screen] BindEditorScreen\n[screen] none\n");
    }

    @Test
    void statusEffectsSitRightOfTheBindsAsDrawn() throws Exception {
        GameRun game = new GameRun();
        // x_offset 5 is added to the effect column's position beside the binds.
        game.write("state.json", "{\"hide_in_creative\": false, \"x_offset\": 5}");
        // Creative draws the default binds clear of the tab bars, at 419-437: then 4 px and the offset.
        has(game.play("effect speed", "gamemode creative", "open creative", "render 0 0"),
                "sprite minecraft:container/inventory/effect_background 446 112 120 32\ntext \"speed\"");
        // With no bind beside the container they keep their own place right of it, off the frame.
        has(GameRun.with("{\"buttons\": [{\"command\": \"/l\", \"item_id\": \"dirt\", \"x\": -20, \"y\": 0}]}", null)
                .play("effect speed", "open inventory", "render 0 0"), "effect_background 410 97 120 32");
    }

    @Test
    void recipeButtonHiddenWhenSet() throws Exception {
        GameRun game = new GameRun();
        // Without a state file the recipe button is drawn at 336,158.
        assertTrue(game.play("open inventory", "render 0 0").contains("sprite minecraft:recipe_book/button 336 158"));
        game.write("state.json", "{\"hide_recipe_button\": true}");
        // With hide_recipe_button set, the click at 340,162 that opens the book elsewhere falls on
        // nothing.
        String out = game.play("open inventory", "render 0 0", "click 340 162", "render 0 0");
        assertFalse(out.contains("recipe_book"), out);
        has(out, "item minecraft:grass_block 411 98"); // the click did not open the book
        // 488 is where the first bind moves once the book shifts the inventory, as in
        // bindsFollowEachContainerLayout.
        hasNot(out, "item minecraft:grass_block 488");
    }
}
