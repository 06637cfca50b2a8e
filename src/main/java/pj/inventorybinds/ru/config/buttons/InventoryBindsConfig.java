/*
 * Holds the mod's button settings as a Gson-mapped bean, where each field is read and written
 * under its snake_case @SerializedName key. Because the class has an implicit no-argument
 * constructor, Gson runs the field initializers, so any key missing from the JSON keeps the
 * default shown here. The accessors only read or assign fields, apart from the profile fallback.
 */
package pj.inventorybinds.ru.config.buttons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InventoryBindsConfig
{
    /**
     * May still hold null or an empty string, from a JSON null or from the setter, so callers
     * should read it through getCurrentProfile.
     */
    @SerializedName("current_profile")
    @Expose
    private String currentProfile = "default";

    @SerializedName("buttons_visible")
    @Expose
    private boolean buttonsVisible = true;

    @SerializedName("bind_editor_enabled")
    @Expose
    private boolean bindEditorEnabled = true;

    @SerializedName("grid_snap")
    @Expose
    private boolean gridSnap = true;

    /**
     * Offsets accept any int, including negatives, and nothing here clamps them.
     */
    @SerializedName("x_offset")
    @Expose
    private int xOffset = 0;

    @SerializedName("y_offset")
    @Expose
    private int yOffset = 0;

    @SerializedName("hide_status_effects")
    @Expose
    private boolean hideStatusEffects = false;

    @SerializedName("hide_recipe_button")
    @Expose
    private boolean hideRecipeButton = false;

    @SerializedName("hide_in_creative")
    @Expose
    private boolean hideInCreative = true;

    /**
     * Falls back to "default" on null or empty, so a stored "current_profile": "" reads as
     * "default" while the field itself stays empty.
     */
    public String getCurrentProfile() { return currentProfile != null && !currentProfile.isEmpty() ? currentProfile : "default"; }
    public void setCurrentProfile(String currentProfile) { this.currentProfile = currentProfile; }

    public boolean getButtonsVisible() { return buttonsVisible; }
    public void setButtonsVisible(boolean buttonsVisible) { this.buttonsVisible = buttonsVisible; }

    public boolean getBindEditorEnabled() { return bindEditorEnabled; }
    public void setBindEditorEnabled(boolean bindEditorEnabled) { this.bindEditorEnabled = bindEditorEnabled; }

    public boolean isGridSnap() { return gridSnap; }
    public void setGridSnap(boolean gridSnap) { this.gridSnap = gridSnap; }

    public int getXOffset() { return xOffset; }
    public void setXOffset(int xOffset) { this.xOffset = xOffset; }

    public int getYOffset() { return yOffset; }
    public void setYOffset(int yOffset) { this.yOffset = yOffset; }

    public boolean getHideStatusEffects() { return hideStatusEffects; }
    public void setHideStatusEffects(boolean hideStatusEffects) { this.hideStatusEffects = hideStatusEffects; }

    public boolean getHideRecipeButton() { return hideRecipeButton; }
    public void setHideRecipeButton(boolean hideRecipeButton) { this.hideRecipeButton = hideRecipeButton; }

    public boolean getHideInCreative() { return hideInCreative; }
    public void setHideInCreative(boolean hideInCreative) { this.hideInCreative = hideInCreative; }
}
