/*
 * Unit tests of ButtonJson that need no client: the bind type inferred from the first command's
 * leading character until setBindType overrides it, and tooltip lines that skip empty steps and
 * disappear when hide is set.
 */
package pj.inventorybinds.ru.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import pj.inventorybinds.ru.config.buttons.ButtonJson;
import pj.inventorybinds.ru.config.buttons.ButtonJson.BindType;
import pj.inventorybinds.ru.config.buttons.ButtonJson.CommandStep;

/** The ButtonJson rules that the start, the legacy conversion and the bind clicks rest on. */
class ButtonJsonTest {
    @Test
    void typeFollowsTheCommandUntilOneIsSet() {
        assertEquals(BindType.COMMAND, new ButtonJson("a", "/spawn", "stone").getBindType());
        assertEquals(BindType.SUGGEST, new ButtonJson("a", "!ban ", "stone").getBindType());
        assertEquals(BindType.CHAT, new ButtonJson("a", "Hello!", "stone").getBindType());
        ButtonJson bind = new ButtonJson("a", "/spawn", "stone");
        // An explicit type wins over the slash prefix that would otherwise give COMMAND.
        bind.setBindType(BindType.CHAT);
        assertEquals(BindType.CHAT, bind.getBindType());
    }

    @Test
    void tooltipShowsTheCommandLinesUnlessHidden() {
        ButtonJson bind = new ButtonJson("a", "", "stone");
        // The bind's own command is empty, but once getCommands holds these steps they become the
        // effective ones, so tooltipLines walks them and drops the empty middle step.
        bind.getCommands().add(new CommandStep("/a", 0));
        bind.getCommands().add(new CommandStep("", 0));
        bind.getCommands().add(new CommandStep("/c", 100));
        assertEquals(List.of("/a", "/c"), bind.tooltipLines());
        bind.setHide(true);
        assertEquals(List.of(), bind.tooltipLines());
    }
}
