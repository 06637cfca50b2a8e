package pj.inventorybinds.ru.config.buttons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One bind of a profile: what it runs, how it looks and where it sits.
 * Positions are relative to the inventory frame (or its right/bottom edge when anchored).
 */
public class ButtonJson
{
    /** How the command is run: sent as a command, typed into the chat, or sent as a chat message. */
    public enum BindType { COMMAND, SUGGEST, CHAT }

    /** One step of a macro: a command and the delay (ms) before it. */
    public static class CommandStep
    {
        @SerializedName("command")
        @Expose
        private String command;

        @SerializedName("delay")
        @Expose
        private int delay;

        public CommandStep(String command, int delay) {
            this.command = command;
            this.delay = delay;
        }

        public String getCommand() { return command != null ? command : ""; }
        public void setCommand(String command) { this.command = command; }

        public int getDelay() { return delay; }
        public void setDelay(int delay) { this.delay = delay; }

        public CommandStep copy() { return new CommandStep(getCommand(), delay); }
    }

    @SerializedName("name")
    @Expose
    private String name = "";

    @SerializedName("command")
    @Expose
    private String command = "";

    @SerializedName("commands")
    @Expose
    private List<CommandStep> commands = new ArrayList<>();

    // null: the type follows the command's prefix
    @SerializedName("type")
    @Expose
    private BindType type;

    @SerializedName("item_id")
    @Expose
    private String itemId = "";

    @SerializedName("hide")
    @Expose
    private boolean hide = false;

    @SerializedName("id")
    @Expose
    private String id = "";

    @SerializedName("x")
    @Expose
    private int x = 0;

    @SerializedName("y")
    @Expose
    private int y = 0;

    @SerializedName("anchor_right")
    @Expose
    private boolean anchorRight = false;

    @SerializedName("anchor_bottom")
    @Expose
    private boolean anchorBottom = false;

    public ButtonJson() {
    }

    public ButtonJson(String name, String command, String itemId) {
        this.name = name;
        this.command = command;
        this.itemId = itemId;
    }

    public String getName() { return name != null ? name : ""; }
    public void setName(String name) { this.name = name; }

    public String getCommand() { return command != null ? command : ""; }
    public void setCommand(String command) { this.command = command; }

    public List<CommandStep> getCommands() {
        if (commands == null) commands = new ArrayList<>();
        return commands;
    }

    public boolean isMulti() { return getCommands().size() > 1; }

    /** The macro steps, or the single command as one step. */
    public List<CommandStep> getEffectiveSteps() {
        return getCommands().isEmpty() ? List.of(new CommandStep(getCommand(), 0)) : getCommands();
    }

    /** The set type; without one, {@code !} suggests, {@code /} runs a command, anything else is chat. */
    public BindType getBindType() {
        if (type != null) return type;
        String first = getEffectiveSteps().get(0).getCommand();
        if (first.startsWith("!")) return BindType.SUGGEST;
        if (first.startsWith("/")) return BindType.COMMAND;
        return BindType.CHAT;
    }
    public void setBindType(BindType type) { this.type = type; }

    public String getItemId() { return itemId != null ? itemId : ""; }
    public void setItemId(String itemId) { this.itemId = itemId; }

    public boolean getHide() { return hide; }
    public void setHide(boolean hide) { this.hide = hide; }

    public void setId(String id) { this.id = id; }

    public int getX() { return x; }
    public void setX(int x) { this.x = x; }

    public int getY() { return y; }
    public void setY(int y) { this.y = y; }

    public boolean isAnchorRight() { return anchorRight; }
    public void setAnchorRight(boolean anchorRight) { this.anchorRight = anchorRight; }

    public boolean isAnchorBottom() { return anchorBottom; }
    public void setAnchorBottom(boolean anchorBottom) { this.anchorBottom = anchorBottom; }

    /** The command lines shown under the name in the tooltip; none while the command is hidden. */
    public List<String> tooltipLines() {
        List<String> lines = new ArrayList<>();
        if (hide) return lines;
        for (CommandStep step : getEffectiveSteps()) {
            if (!step.getCommand().isEmpty()) lines.add(step.getCommand());
        }
        return lines;
    }
}
