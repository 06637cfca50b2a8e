/*
 * Gson maps a profile file's "buttons" array to a list of ButtonJson binds, which callers read and
 * change through getButtons.
 */
package pj.inventorybinds.ru.config.buttons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One profile file (profiles/<name>.json): its binds. */
public class Profile
{
    @SerializedName("buttons")
    @Expose
    private List<ButtonJson> buttons = new ArrayList<>();

    public List<ButtonJson> getButtons() {
        // An explicit null in the file leaves the field null, so it is replaced here by an empty
        // list the caller can add to.
        if (buttons == null) buttons = new ArrayList<>();
        return buttons;
    }
}
