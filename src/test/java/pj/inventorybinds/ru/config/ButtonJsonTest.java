package pj.inventorybinds.ru.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.jupiter.api.Test;

import pj.inventorybinds.ru.config.buttons.ButtonJson;
import pj.inventorybinds.ru.config.buttons.ButtonJson.BindType;
import pj.inventorybinds.ru.config.buttons.ButtonJson.CommandStep;

/** The ButtonJson rules that the start, the legacy conversion and the bind clicks rest on. */
class ButtonJsonTest {
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Test
    void typeFollowsTheCommandUntilOneIsSet() {
        assertEquals(BindType.COMMAND, new ButtonJson("a", "/spawn", "stone").getBindType());
        assertEquals(BindType.SUGGEST, new ButtonJson("a", "!ban ", "stone").getBindType());
        assertEquals(BindType.CHAT, new ButtonJson("a", "Hello!", "stone").getBindType());
        ButtonJson bind = new ButtonJson("a", "/spawn", "stone");
        bind.setBindType(BindType.CHAT);
        assertEquals(BindType.CHAT, bind.getBindType());
    }

    @Test
    void effectiveStepsAreTheStepsOrTheSingleCommand() {
        ButtonJson bind = new ButtonJson("a", "/spawn", "stone");
        assertFalse(bind.isMulti());
        assertEquals(List.of("/spawn"), bind.getEffectiveSteps().stream().map(CommandStep::getCommand).toList());
        bind.getCommands().add(new CommandStep("/a", 0));
        bind.getCommands().add(new CommandStep("/b", 250));
        assertTrue(bind.isMulti());
        assertEquals(List.of("/a", "/b"), bind.getEffectiveSteps().stream().map(CommandStep::getCommand).toList());
    }

    @Test
    void bindWithStepsSurvivesGsonAndMissingFieldsReadAsEmpty() {
        ButtonJson bind = new ButtonJson("Macro", "", "minecraft:paper");
        bind.getCommands().add(new CommandStep("/a", 0));
        bind.getCommands().add(new CommandStep("b", 750));
        bind.setBindType(BindType.COMMAND);
        bind.setX(-20);
        bind.setAnchorBottom(true);
        ButtonJson read = GSON.fromJson(GSON.toJson(bind), ButtonJson.class);
        assertEquals("Macro", read.getName());
        assertEquals(BindType.COMMAND, read.getBindType());
        assertEquals(2, read.getCommands().size());
        assertEquals(750, read.getCommands().get(1).getDelay());
        assertEquals(-20, read.getX());
        assertTrue(read.isAnchorBottom());

        ButtonJson bare = GSON.fromJson("{\"name\": null, \"commands\": null}", ButtonJson.class);
        assertEquals("", bare.getName());
        assertEquals("", bare.getCommand());
        assertEquals("", bare.getItemId());
        assertTrue(bare.getCommands().isEmpty());
    }

    @Test
    void tooltipShowsTheCommandLinesUnlessHidden() {
        ButtonJson bind = new ButtonJson("a", "", "stone");
        bind.getCommands().add(new CommandStep("/a", 0));
        bind.getCommands().add(new CommandStep("", 0));
        bind.getCommands().add(new CommandStep("/c", 100));
        assertEquals(List.of("/a", "/c"), bind.tooltipLines());
        bind.setHide(true);
        assertEquals(List.of(), bind.tooltipLines());
    }
}
