/*
 * Screen for placing and editing inventory binds: it centres an inventory-sized frame, draws every
 * bind from ButtonsConfig at the positions BindRenderer computes, and lets the user select, drag,
 * create and delete binds and edit one bind in a floating panel. Left clicks pass through a fixed
 * order of handlers (profile prompt, profile dropdown, type dropdown, icon button, panel, binds,
 * right-click creation, child widgets), and the first one that claims the click ends it. The panel
 * edits workingSteps, a copy of the selected bind's steps that syncToBind writes back on every
 * step edit, while name, icon, type and hide edits go straight into the bind. All widgets are
 * created in method_25426 and are then shown, hidden and moved by toggling field_22764 and calling
 * layoutEditPanel. Closing the screen syncs the steps, saves the profile and state, then returns
 * to the parent screen.
 */
package pj.inventorybinds.ru.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.config.buttons.ButtonJson;
import pj.inventorybinds.ru.gui.skin.Skin;
import pj.inventorybinds.ru.gui.skin.SkinButton;
import pj.inventorybinds.ru.gui.skin.SkinToggle;

/**
 * Bind editor: draws the vanilla inventory background 1:1 with a profile bar on top.
 * Binds can be dragged, snapped to slots and edited in a floating panel next to the
 * selected bind; right-clicking creates a new bind.
 */
public class BindEditorScreen extends class_437 {

    /**
     * Drawn from the texture's top-left at 1:1 scale. The draw call samples an INV_W x INV_H
     * region of a 256x256 sheet.
     */
    private static final class_2960 INVENTORY_TEXTURE =
            class_2960.method_60656("textures/gui/container/inventory.png");
    /**
     * Size of the centred frame. guiLeft/guiTop centre it, and right- or bottom-anchored binds are
     * offset from the frame edge by these values.
     */
    private static final int INV_W = 176;
    private static final int INV_H = 166;
    /** Gap between adjacent slots. */
    private static final int OUTER_PAD = 2;

    /** Bind grid step: a bind and the gap after it. */
    private static final int GRID_STEP = OUTER_PAD + BindRenderer.BUTTON_SIZE;
    /** Binds above/below the frame start at the inventory's 8 px margin. */
    private static final int TOP_BOTTOM_START_X = 8;

    /** Snap targets inside the inventory, as top-left corners relative to the GUI. */
    private static final int[][] FIXED_SLOTS = {
            {25, 8},
            {57, 8},
            {25, 60},
            {57, 60},
            {97, 17},
            {115, 17},
            {97, 35},
            {115, 35},
            {153, 27},
            {98, 61},
            {116, 61},
            {134, 61},
            {152, 61},
    };
    /**
     * Fixed panel width. With PAD on both sides the content column is 176 - 16 = 160 px wide.
     */
    private static final int PANEL_W = 176;
    /**
     * Serves as the panel's inner margin and also as the x and y start of the top profile bar.
     */
    private static final int PAD = 8;
    /**
     * The step widget arrays are allocated at this length, so addStep stops growing workingSteps
     * at 16 and refreshSteps never indexes past it.
     */
    private static final int MAX_STEPS = 16;
    /** The steps area shows at most this many rows; longer macros scroll (see {@link #stepScroll}). */
    private static final int VISIBLE_STEPS = 4;

    /**
     * Screen that method_25419 returns to.
     */
    private final class_437 parent;

    /**
     * Recomputed in both init and every render, so the frame and the bind positions derived from
     * it follow window resizes.
     */
    private int guiLeft;
    private int guiTop;

    /**
     * A bind can be selected while its panel is closed. Field callbacks write straight into this
     * object, so it must point at the bind whose values the fields currently show.
     */
    private ButtonJson selected;
    /**
     * Set when a left press lands on a bind, and cleared on release, which also saves the profile.
     */
    private boolean dragging;
    /**
     * Distance from the bind's top-left corner to the cursor at press time. The drag subtracts it,
     * so the bind does not jump under the cursor.
     */
    private int dragOffsetX;
    private int dragOffsetY;

    private boolean editPanelOpen; // a first click only selects; clicking the selected bind again opens the panel
    /**
     * Panel position and height. layoutEditPanel recomputes them next to the selected bind and
     * clamps them to the screen.
     */
    private int panelX;
    private int panelY;
    private int panelH;

    private class_342 nameField;
    /**
     * One command field, delay field and remove button for each possible step. Row i always edits
     * workingSteps.get(i), whatever the scroll position; scrolling only changes which rows are
     * visible and where they sit.
     */
    private final class_342[] stepCmd = new class_342[MAX_STEPS];
    private final class_342[] stepDelay = new class_342[MAX_STEPS];
    private final SkinButton[] stepRemove = new SkinButton[MAX_STEPS];
    private SkinButton addStepButton;
    private class_342 iconField;
    private SkinButton typeButton;
    private SkinToggle hideToggle;
    private SkinButton saveButton;
    private SkinButton deleteButton;
    /**
     * Cleared whenever the panel widgets are hidden, so the dropdown never outlives the panel.
     */
    private boolean typeDropdownOpen;
    private int stepScroll; // first visible step row in the steps area
    /**
     * Screen bounds of the visible step rows (visible rows × 20 px). The wheel hit test and the
     * scroll bar both read them.
     */
    private int stepsAreaY;
    private int stepsAreaH;
    /**
     * Editing copy of the selected bind's steps. loadSteps fills it from the bind, and syncToBind
     * writes it back.
     */
    private final List<ButtonJson.CommandStep> workingSteps = new ArrayList<>();
    /** Field-label Y and the icon-button position (absolute) for the current panel; computed in layout. */
    private int lblNameY;
    private int lblCmdY;
    private int lblIconY;
    private int iconButtonX;
    private int iconButtonY;
    /**
     * Side length of the square icon-picker button. It is also the width of the recipe-button box
     * in render.
     */
    private static final int ICON_BTN = 20;

    /** Recipe button position relative to the GUI. */
    private static final int RECIPE_BTN_X = 104;
    private static final int RECIPE_BTN_Y = 61;

    private SkinButton newProfileButton;
    private SkinButton saveProfileButton;
    private SkinButton profileSelectorButton;
    private SkinButton deleteProfileButton;
    private SkinButton settingsButton;

    /**
     * Toggled by the profile selector. Rendering and click handling both place the rows 22 px
     * below the selector, each 14 px high in a 150 px column, and those numbers must stay equal in
     * both places.
     */
    private boolean profileDropdownOpen;

    /**
     * While this is true, every click is handled by the prompt branch of method_25402 and Enter
     * confirms the prompt.
     */
    private boolean promptOpen;
    private class_342 promptField;
    private SkinButton promptConfirmButton;

    /**
     * Message shown centred near the top until System.currentTimeMillis() passes toastUntil.
     */
    private String toast = "";
    private long toastUntil;

    private boolean gridSnap; // toggled with S; persisted in the config

    // Edit-panel row offsets relative to panelY; computed in layoutEditPanel().
    private int lblNameYRel;
    /**
     * Kept relative to panelY so the panel height can be worked out before panelY is clamped to
     * the screen.
     */
    private int nameYRel;
    private int lblCmdYRel;
    private int stepStartYRel;
    private int typeYRel;
    private int lblIconYRel;
    private int iconYRel;
    private int hideYRel;
    private int actionsYRel;

    /**
     * Row height shared by renderTypeDropdown and the type-dropdown click test. Drawing and
     * clicking only line up while both use it.
     */
    private static final int TYPE_ROW_H = 14;

    /**
     * The grid-snap setting is read from the config once here. After that, the S key flips it and
     * writes it back.
     */
    public BindEditorScreen(class_437 parent) {
        super(class_2561.method_43471("gui.inventorybinds.editor_title"));
        this.parent = parent;
        this.gridSnap = ButtonsConfig.getInventoryBindsConfig().isGridSnap();
    }

    /** Opens the editor with the panel for {@code preselect} already expanded. */
    public BindEditorScreen(class_437 parent, ButtonJson preselect) {
        // Chaining loads gridSnap for this constructor as well.
        this(parent);
        // Only flags the panel as open. The widgets do not exist yet, so method_25426 performs the
        // actual openEditPanel.
        if (preselect != null) {
            this.selected = preselect;
            this.editPanelOpen = true;
        }
    }

    /**
     * Runs before the screen is used. It centres the frame, creates every widget, and hides the
     * panel and prompt widgets unless a preselected bind needs its panel reopened.
     */
    @Override
    protected void method_25426() {
        // For example, a window 480 wide gives guiLeft = (480 - 176) / 2 = 152.
        this.guiLeft = (this.field_22789 - INV_W) / 2;
        this.guiTop = (this.field_22790 - INV_H) / 2;

        int barY = PAD;
        int barH = 20;
        this.newProfileButton = this.method_37063(new SkinButton(
                PAD, barY, 60, barH,
                class_2561.method_43471("gui.inventorybinds.profile_new"), this::openPrompt));
        this.saveProfileButton = this.method_37063(new SkinButton(
                PAD + 66, barY, 60, barH,
                class_2561.method_43471("gui.inventorybinds.profile_save"), () -> {
            // Saves the profile as it stands and shows a toast naming the current profile.
            ButtonsConfig.saveCurrentProfile();
            toast(class_2561.method_43469("gui.inventorybinds.saved", ButtonsConfig.getCurrentProfileName()).getString());
        }));
        this.profileSelectorButton = this.method_37063(new SkinButton(
                PAD + 138, barY, 150, barH, profileLabel(),
                () -> profileDropdownOpen = !profileDropdownOpen));
        this.deleteProfileButton = this.method_37063(new SkinButton(
                PAD + 294, barY, 60, barH,
                class_2561.method_43471("gui.inventorybinds.profile_delete"),
                () -> {
                    String name = ButtonsConfig.getCurrentProfileName();
                    // Only a successful delete clears the selection, closes the panel and re-reads
                    // the profile name into the selector label.
                    if (ButtonsConfig.deleteProfile(name)) {
                        toast(class_2561.method_43469("gui.inventorybinds.deleted", name).getString());
                        selected = null;
                        closeEditPanel();
                        profileSelectorButton.method_25355(profileLabel());
                    }
                }));
        // Opens the mod settings screen.
        this.settingsButton = this.method_37063(new SkinButton(
                PAD + 360, barY, 80, barH,
                class_2561.method_43471("gui.inventorybinds.settings"),
                () -> this.field_22787.method_1507(new ModSettingsScreen(this))));

        // Limited to 64 characters, with the built-in background turned off because drawFieldSkin
        // paints a themed box behind it. Each change is written directly into the selected bind.
        this.nameField = new class_342(this.field_22793, 0, 0, 160, 16, class_2561.method_43470(""));
        this.nameField.method_1880(64);
        this.nameField.method_1858(false);
        this.nameField.method_1863(s -> {
            if (selected != null) {
                selected.setName(s);
            }
        });
        this.method_37063(this.nameField);

        // All 16 rows are built up front. idx is captured per row, and the idx < size guard makes
        // edits in rows beyond the current step count do nothing.
        for (int i = 0; i < MAX_STEPS; i++) {
            final int idx = i;
            stepCmd[i] = new class_342(this.field_22793, 0, 0, 100, 16, class_2561.method_43470(""));
            stepCmd[i].method_1880(256);
            stepCmd[i].method_1858(false);
            stepCmd[i].method_1863(s -> {
                if (idx < workingSteps.size()) {
                    workingSteps.get(idx).setCommand(s);
                    syncToBind();
                }
            });
            this.method_37063(stepCmd[i]);
            stepDelay[i] = new class_342(this.field_22793, 0, 0, 32, 16, class_2561.method_43470(""));
            // Six characters at most. parseInt turns empty, non-numeric or negative text into 0
            // before the delay is stored.
            stepDelay[i].method_1880(6);
            stepDelay[i].method_1858(false);
            stepDelay[i].method_1863(s -> {
                if (idx < workingSteps.size()) {
                    workingSteps.get(idx).setDelay(parseInt(s));
                    syncToBind();
                }
            });
            this.method_37063(stepDelay[i]);
            stepRemove[i] = this.method_37063(new SkinButton(0, 0, 14, 18,
                    class_2561.method_43470("🗑"), () -> removeStep(idx)));
        }
        this.addStepButton = this.method_37063(new SkinButton(0, 0, 14, 15,
                class_2561.method_43470("+"), this::addStep));

        this.iconField = new class_342(this.field_22793, 0, 0, 136, 16, class_2561.method_43470(""));
        // The length limit is large, and the item id is stored with surrounding spaces trimmed.
        this.iconField.method_1880(32767);
        this.iconField.method_1858(false);
        this.iconField.method_1863(s -> {
            if (selected != null) {
                selected.setItemId(s.trim());
            }
        });
        this.method_37063(this.iconField);

        this.typeButton = this.method_37063(new SkinButton(0, 0, 160, 18,
                class_2561.method_43470(""), () -> {
            // The type dropdown can only be toggled while a bind is selected.
            if (selected == null) return;
            typeDropdownOpen = !typeDropdownOpen;
        }));

        // Starts unchecked. openEditPanel later sets it from the bind's hide flag.
        this.hideToggle = this.method_37063(new SkinToggle(0, 0, false,
                class_2561.method_43471("gui.inventorybinds.hide_command"),
                hide -> { if (selected != null) selected.setHide(hide); }));

        this.saveButton = this.method_37063(new SkinButton(0, 0, 78, 18,
                class_2561.method_43471("gui.inventorybinds.save"), () -> {
            // Writes the working steps back into the bind first, so the saved profile contains the
            // latest step edits.
            syncToBind();
            ButtonsConfig.saveCurrentProfile();
            toast(class_2561.method_43469("gui.inventorybinds.saved", ButtonsConfig.getCurrentProfileName()).getString());
        }));
        this.deleteButton = this.method_37063(new SkinButton(0, 0, 78, 18,
                class_2561.method_43471("gui.inventorybinds.delete"), this::deleteSelected));

        // Holds a new profile name of up to 32 characters. It stays hidden until openPrompt.
        this.promptField = new class_342(this.field_22793, 0, 0, 140, 20, class_2561.method_43470(""));
        this.promptField.method_1880(32);
        this.promptField.method_1858(false);
        this.method_37063(this.promptField);
        this.promptConfirmButton = this.method_37063(new SkinButton(0, 0, 80, 20,
                class_2561.method_43471("gui.inventorybinds.confirm"), this::confirmPrompt));
        setPromptWidgetsVisible(false);

        // Reopens the panel when a bind was preselected or the panel was open before a re-init.
        // Otherwise every panel widget is hidden.
        if (selected != null && editPanelOpen) {
            openEditPanel();
        } else {
            setPanelWidgetsVisible(false);
        }
    }

    /**
     * Trims the text and clamps negatives to zero. Any parse failure returns 0, including empty
     * text, letters or values beyond int range: " -5" gives 0, "abc" gives 0, "250" gives 250.
     */
    private static int parseInt(String s) {
        try { return Math.max(0, Integer.parseInt(s.trim())); } catch (Exception e) { return 0; }
    }

    // ---- Steps ----

    private void addStep() {
        // Does nothing without a selected bind or once the list already holds 16 steps.
        if (selected == null || workingSteps.size() >= MAX_STEPS) return;
        // New steps start with a 500 ms delay.
        workingSteps.add(new ButtonJson.CommandStep("", 500));
        // Scrolls so the new step is the bottom visible row. With 6 steps the scroll becomes 2,
        // showing rows 2 to 5.
        stepScroll = Math.max(0, workingSteps.size() - VISIBLE_STEPS); // scroll to the new step
        refreshSteps();
        syncToBind();
    }

    private void removeStep(int i) {
        // Out-of-range indices are ignored, and the last remaining step cannot be removed, so a
        // loaded list keeps at least one step.
        if (i < 0 || i >= workingSteps.size() || workingSteps.size() <= 1) return;
        workingSteps.remove(i);
        refreshSteps();
        syncToBind();
    }

    /**
     * With one step, the commands list is emptied and the step's text becomes the bind's plain
     * command, so that step's delay is dropped. With two or more steps, copies of all of them go
     * into the list. For example, a single "/home" step leaves commands empty and command "/home".
     */
    private void syncToBind() {
        // The working steps belong to the bind whose panel is open.
        if (selected == null || !editPanelOpen) return;
        // The list is rebuilt from scratch on every sync, so removed steps disappear from the
        // bind.
        selected.getCommands().clear();
        if (workingSteps.size() <= 1) {
            selected.setCommand(workingSteps.isEmpty() ? "" : workingSteps.get(0).getCommand());
        } else {
            for (ButtonJson.CommandStep s : workingSteps) {
                selected.getCommands().add(s.copy());
            }
        }
    }

    /**
     * Copies the steps so panel edits touch the bind only through syncToBind. A bind that is not
     * multi becomes one step holding its plain command with delay 0.
     */
    private void loadSteps() {
        workingSteps.clear();
        if (selected == null) return;
        if (selected.isMulti()) {
            for (ButtonJson.CommandStep s : selected.getCommands()) {
                workingSteps.add(s.copy());
            }
        } else {
            workingSteps.add(new ButtonJson.CommandStep(selected.getCommand(), 0));
        }
    }

    /**
     * Works out the visible window from the step count and stepScroll, shows or hides every row,
     * pushes step values into the visible fields, then lays out the panel again.
     */
    private void refreshSteps() {
        int n = Math.min(workingSteps.size(), MAX_STEPS);
        boolean multi = n > 1;
        clampStepScroll(n);
        for (int i = 0; i < MAX_STEPS; i++) {
            // Step widgets render only inside the fixed-row window (stepScroll..+VISIBLE_STEPS) —
            // longer macros scroll instead of growing the panel past the screen.
            boolean inWindow = i >= stepScroll && i < stepScroll + VISIBLE_STEPS;
            boolean vis = editPanelOpen && i < n && inWindow;
            stepCmd[i].field_22764 = vis;
            // Delay fields and remove buttons appear only when there are two or more steps.
            stepDelay[i].field_22764 = vis && multi && i > 0; // step 1 runs first and has no delay
            stepRemove[i].field_22764 = vis && multi;
            if (vis) {
                // Command text is rewritten only when it differs, which leaves an unchanged row's
                // field alone. Delay text is rewritten every time.
                if (!stepCmd[i].method_1882().equals(workingSteps.get(i).getCommand())) {
                    stepCmd[i].method_1852(workingSteps.get(i).getCommand());
                }
                stepDelay[i].method_1852(String.valueOf(workingSteps.get(i).getDelay()));
            }
        }
        // The "+" button disappears once 16 steps exist.
        addStepButton.field_22764 = editPanelOpen && n < MAX_STEPS;
        layoutEditPanel();
    }

    /**
     * Reads the current profile name each call, so callers reset the selector text after any
     * profile change.
     */
    private class_2561 profileLabel() {
        return class_2561.method_43469("gui.inventorybinds.profile", ButtonsConfig.getCurrentProfileName());
    }

    /**
     * Builds "<bind type label> <value>". The switch expression must cover every BindType
     * constant, so adding a constant will not compile until it is mapped here and in
     * typeValueLabel.
     */
    private class_2561 typeLabel() {
        if (selected == null) return class_2561.method_43470("");
        String key = switch (selected.getBindType()) {
            case COMMAND -> "gui.inventorybinds.bind_type_value.command";
            case SUGGEST -> "gui.inventorybinds.bind_type_value.suggest";
            case CHAT -> "gui.inventorybinds.bind_type_value.chat";
        };
        return class_2561.method_43471("gui.inventorybinds.bind_type")
                .method_27661().method_27693(" ")
                .method_10852(class_2561.method_43471(key));
    }

    /** Clamps the step-list scroll to the current step count; {@code refreshSteps} calls this first. */
    private void clampStepScroll(int n) {
        // For example, 6 steps give maxScroll 2 and 3 steps give 0. A stale scroll left over after
        // steps are removed is pulled back into range.
        int maxScroll = Math.max(0, n - VISIBLE_STEPS);
        if (stepScroll > maxScroll) stepScroll = maxScroll;
        if (stepScroll < 0) stepScroll = 0;
    }

    /**
     * Recomputes the edit-panel geometry next to the selected bind. The step list is a fixed
     * window of at most VISIBLE_STEPS rows scrolled by {@code stepScroll}, so the panel height
     * stays bounded; {@code stepsAreaY/H} give the scrollable area's bounds for the mouse wheel
     * and the scroll bar.
     */
    private void layoutEditPanel() {
        if (selected == null) return;
        // Forced to at least 1, so an empty step list still reserves one row.
        int n = Math.min(Math.max(1, workingSteps.size()), MAX_STEPS);
        boolean multi = n > 1;
        int visibleCount = Math.min(n, VISIBLE_STEPS);
        clampStepScroll(n);

        // Rows stack downward from 6. For example, with one step: name label at 6, name at 20,
        // command label at 40, steps at 54, type at 74, icon label at 96, icon at 110, hide at
        // 130, actions at 152, panelH 178. With four or more steps the height grows by 60 to 238.
        int cy = PAD - 2;
        int lblH = 10;
        int fieldH = 14;
        int gap = 6;
        int fieldW = PANEL_W - 2 * PAD;

        this.lblNameYRel = cy;            // label "Bind Name:"
        cy += lblH + 4;
        this.nameYRel = cy;               // textbox
        cy += fieldH + gap;

        this.lblCmdYRel = cy;             // label "Command:"
        cy += lblH + 4;
        this.stepStartYRel = cy;          // steps: up to VISIBLE_STEPS rows, scrolled via stepScroll
        cy += visibleCount * (fieldH + 6);

        this.typeYRel = cy;               // bind type selector
        cy += fieldH + gap + 2;

        this.lblIconYRel = cy;
        cy += lblH + 4;
        this.iconYRel = cy;
        cy += fieldH + gap;

        this.hideYRel = cy;               // "Hide Command" toggle
        cy += fieldH + gap + 2;

        this.actionsYRel = cy;            // save/delete
        cy += fieldH + gap + 2;

        this.panelH = cy + 4;

        // The panel starts 6 px to the right of the bind and 6 px above it.
        int bx = BindRenderer.screenX(selected, guiLeft, INV_W);
        int by = BindRenderer.screenY(selected, guiTop, INV_H);
        this.panelX = bx + BindRenderer.BUTTON_SIZE + 6;
        this.panelY = by - 6;
        // If it doesn't fit on the right, put it on the left / move up.
        if (this.panelX + PANEL_W > this.field_22789) this.panelX = bx - PANEL_W - 6;
        // A panel flipped to the left can still run off the screen, so it is pinned at a 4 px
        // margin. The vertical clamps run bottom first, then top, so the top edge stays on screen
        // when the panel is taller than the window.
        if (this.panelX < 4) this.panelX = 4;
        if (this.panelY + this.panelH > this.field_22790) this.panelY = this.field_22790 - this.panelH - 4;
        if (this.panelY < 4) this.panelY = 4;

        // Fields sit 3 px inside and 4 px narrower than their column, because drawFieldSkin draws
        // the box 3 px to the left and 4 px wider. The box therefore spans exactly cx to cx +
        // fieldW.
        int cx = this.panelX + PAD;
        this.lblNameY = this.panelY + this.lblNameYRel;
        this.nameField.method_48229(cx + 3, this.panelY + this.nameYRel);
        this.nameField.method_25358(fieldW - 4);

        this.lblCmdY = this.panelY + this.lblCmdYRel;
        // "+" at the right edge of the "Command:" label row, without shifting the textbox x.
        this.addStepButton.method_48229(this.panelX + PANEL_W - PAD - 16 + 2, this.lblCmdY - 5);
        // The "+" lands at panelX + 154 and, at 14 px wide, ends at panelX + 168, the right edge
        // of the content column.
        int rowY = this.panelY + this.stepStartYRel;
        this.stepsAreaY = rowY;
        this.stepsAreaH = visibleCount * 20;
        int DELAY_W = 32;
        int REMOVE_W = 14;
        // With several steps the command field gets 160 - 34 - 16 - 3 = 107 px. The delay field
        // then covers cx + 112 to cx + 144, and the remove button covers cx + 146 to cx + 160.
        int cmdW = multi ? fieldW - (DELAY_W + 2) - (REMOVE_W + 2) - 3 : fieldW;
        for (int i = 0; i < MAX_STEPS; i++) {
            // Only the fixed-row window is placed; everything else stays hidden (visible = false in refreshSteps).
            if (i < stepScroll || i >= stepScroll + VISIBLE_STEPS || i >= n) continue;
            // Rows are placed 20 px apart relative to the scroll. With stepScroll 2, step 3 is
            // drawn in the second visible row.
            int y = rowY + (i - stepScroll) * 20;
            stepCmd[i].method_48229(cx + 3, y);
            stepCmd[i].method_25358(cmdW - 4);
            if (multi) {
                stepDelay[i].method_48229(cx + cmdW + 5, y);
                stepDelay[i].method_25358(DELAY_W);
                stepRemove[i].method_48229(cx + fieldW - REMOVE_W, y - 4);
            }
        }

        this.typeButton.method_48229(cx, this.panelY + this.typeYRel);
        this.typeButton.method_25358(fieldW);

        this.lblIconY = this.panelY + this.lblIconYRel;
        this.iconField.method_48229(cx + 3, this.panelY + this.iconYRel);
        // 160 - 20 - 7 = 133 px, so the field's box ends at cx + 137, 3 px before the icon button
        // at cx + 140.
        this.iconField.method_25358(fieldW - ICON_BTN - 4 - 3);
        this.iconButtonX = cx + fieldW - ICON_BTN;
        this.iconButtonY = this.panelY + this.iconYRel - 1 - 5;

        // "Hide Command" toggle, then save/delete side by side at half the column width.
        this.hideToggle.method_48229(cx, this.panelY + this.hideYRel);
        // (160 - 4) / 2 = 78 per button, with delete starting 4 px after save at cx + 82.
        int halfActW = (fieldW - 4) / 2;
        this.saveButton.method_48229(cx, this.panelY + this.actionsYRel);
        this.saveButton.method_25358(halfActW);
        this.deleteButton.method_48229(cx + halfActW + 4, this.panelY + this.actionsYRel);
        this.deleteButton.method_25358(halfActW);
    }

    /**
     * When showing, the step rows are left to refreshSteps, which also lays out the panel. When
     * hiding, every row, the "+" button and the type dropdown are cleared.
     */
    private void setPanelWidgetsVisible(boolean visible) {
        this.nameField.field_22764 = visible;
        this.iconField.field_22764 = visible;
        this.typeButton.field_22764 = visible;
        this.hideToggle.field_22764 = visible;
        this.saveButton.field_22764 = visible;
        this.deleteButton.field_22764 = visible;
        if (!visible) typeDropdownOpen = false;
        if (visible) {
            refreshSteps();
        } else {
            for (int i = 0; i < MAX_STEPS; i++) {
                stepCmd[i].field_22764 = false;
                stepDelay[i].field_22764 = false;
                stepRemove[i].field_22764 = false;
            }
            addStepButton.field_22764 = false;
        }
    }

    private void setPromptWidgetsVisible(boolean visible) {
        this.promptField.field_22764 = visible;
        this.promptConfirmButton.field_22764 = visible;
    }

    /**
     * Resets the scroll and the type dropdown, and reloads workingSteps from the bind, so steps
     * from a previously edited bind cannot carry over.
     */
    private void openEditPanel() {
        if (selected == null) return;
        editPanelOpen = true;
        typeDropdownOpen = false;
        stepScroll = 0;
        loadSteps();
        // Values first, then visibility (refreshSteps places them on the new panel layout).
        nameField.method_1852(selected.getName());
        iconField.method_1852(selected.getItemId());
        typeButton.method_25355(typeLabel());
        hideToggle.setValue(selected.getHide());
        setPanelWidgetsVisible(true);
    }

    /**
     * Leaves the selection and the bind's values as they are. Step edits already reached the bind
     * through syncToBind.
     */
    private void closeEditPanel() {
        editPanelOpen = false;
        setPanelWidgetsVisible(false);
    }

    private void deleteSelected() {
        if (selected == null) return;
        // Removed by object identity; the selected bind need not be the last one.
        int index = ButtonsConfig.getButtons().indexOf(selected);
        // When the bind is not in the list, nothing is removed, but the selection and the panel
        // are still cleared.
        if (index >= 0) ButtonsConfig.removeBindAt(index);
        selected = null;
        dragging = false;
        closeEditPanel();
    }

    /**
     * Draws in layers: frame, binds, panel backdrop with labels and field boxes, prompt overlay,
     * then the registered widgets through super, then dropdowns above the widgets, then the hints,
     * snap state and toast.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        this.guiLeft = (this.field_22789 - INV_W) / 2;
        this.guiTop = (this.field_22790 - INV_H) / 2;

        // The inventory background at native resolution (1:1) from the top-left of the texture.
        graphics.method_25290(class_10799.field_56883, INVENTORY_TEXTURE,
                guiLeft, guiTop, 0.0F, 0.0F, INV_W, INV_H, 256, 256);

        // Recipe button — unless hidden by the "Hide recipe" config option.
        if (!ButtonsConfig.getInventoryBindsConfig().getHideRecipeButton()) {
            // A translucent 20x18 box with a white outline and an item icon drawn 2 px right and 1
            // px down inside it.
            int rbX = guiLeft + RECIPE_BTN_X;
            int rbY = guiTop + RECIPE_BTN_Y;
            graphics.method_25294(rbX, rbY, rbX + ICON_BTN, rbY + 18, 0x804A90D9);
            graphics.method_73198(rbX, rbY, ICON_BTN, 18, 0xFFFFFFFF);           // white border
            graphics.method_51427(
                    new class_1799(class_1802.field_8361),
                    rbX + 2, rbY + 1);
        }

        // Binds are drawn in list order, so later ones cover earlier ones. The click test walks
        // the list in reverse to match.
        for (ButtonJson bind : ButtonsConfig.getButtons()) {
            int bx = BindRenderer.screenX(bind, guiLeft, INV_W);
            int by = BindRenderer.screenY(bind, guiTop, INV_H);
            boolean over = BindRenderer.isOver(bx, by, mouseX, mouseY);
            if (bind == selected) {
                // Highlight: bind background + white outline.
                graphics.method_25294(bx, by, bx + BindRenderer.BUTTON_SIZE, by + BindRenderer.BUTTON_SIZE, 0x8033AA33);
                graphics.method_73198(bx, by, BindRenderer.BUTTON_SIZE, BindRenderer.BUTTON_SIZE, 0xFFFFFFFF);
                BindRenderer.drawIcon(graphics, bind, bx + BindRenderer.ICON_INSET, by + BindRenderer.ICON_INSET);
            } else {
                BindRenderer.drawBind(graphics, bind, bx, by, over);
            }
        }

        if (editPanelOpen && selected != null) {
            // The layout runs every frame, so the panel follows its bind while it is being
            // dragged.
            layoutEditPanel();
            Skin.panel(graphics, panelX, panelY, PANEL_W, panelH);
            graphics.method_51439(field_22793, class_2561.method_43471("gui.inventorybinds.field_name"),
                    panelX + PAD, lblNameY, 0xFFA0A0A0, false);
            graphics.method_51439(field_22793, class_2561.method_43471("gui.inventorybinds.field_command"),
                    panelX + PAD, lblCmdY, 0xFFA0A0A0, false);
            graphics.method_51439(field_22793, class_2561.method_43471("gui.inventorybinds.field_icon"),
                    panelX + PAD, lblIconY, 0xFFA0A0A0, false);
            // Skins behind the text fields (their vanilla background is turned off in init).
            drawFieldSkin(graphics, nameField);
            // drawFieldSkin skips hidden fields, so looping over all 16 rows paints only the
            // visible ones.
            drawFieldSkin(graphics, iconField);
            for (int i = 0; i < MAX_STEPS; i++) {
                drawFieldSkin(graphics, stepCmd[i]);
                drawFieldSkin(graphics, stepDelay[i]);
            }
            // Icon picker button (at the right edge of the item-id row).
            boolean iconHover = mouseX >= iconButtonX && mouseX < iconButtonX + ICON_BTN
                    && mouseY >= iconButtonY && mouseY < iconButtonY + ICON_BTN;
            Skin.iconMenu(graphics, iconButtonX, iconButtonY, ICON_BTN, iconHover);
            BindRenderer.drawIcon(graphics, selected, iconButtonX + 2, iconButtonY + 2);
            // Scroll bar for step lists longer than the visible window;
            // the thumb size is the visible window's share of the total.
            int nSteps = Math.min(workingSteps.size(), MAX_STEPS);
            if (nSteps > VISIBLE_STEPS && stepsAreaH > 0) {
                int barX = panelX + PANEL_W - 5;
                Skin.scrollTrack(graphics, barX, stepsAreaY, 3, stepsAreaH);
                int maxScroll = nSteps - VISIBLE_STEPS;
                int thumbH = Math.max(12, stepsAreaH * VISIBLE_STEPS / nSteps);
                int thumbY = stepsAreaY + (stepsAreaH - thumbH) * stepScroll / maxScroll;
                Skin.scrollThumb(graphics, barX, thumbY, 3, thumbH, false, false);
            }
        }

        if (promptOpen) {
            // Dims the whole screen. The 220x100 centred box must match openPrompt and the prompt
            // click test.
            graphics.method_25296(0, 0, this.field_22789, this.field_22790, 0xAA000000, 0xAA000000);
            int pw = 220;
            int ph = 100;
            int px = (this.field_22789 - pw) / 2;
            int py = (this.field_22790 - ph) / 2;
            Skin.panel(graphics, px, py, pw, ph);
            graphics.method_27534(field_22793,
                    class_2561.method_43471("gui.inventorybinds.profile_new_prompt"),
                    px + pw / 2, py + 10, 0xFFD0D0D0);
            drawFieldSkin(graphics, promptField);
        }

        // Draws every visible registered widget, on top of the panel and prompt backdrops.
        super.method_25394(graphics, mouseX, mouseY, delta);

        if (profileDropdownOpen) {
            renderProfileDropdown(graphics, mouseX, mouseY);
        }

        if (typeDropdownOpen && editPanelOpen && selected != null) {
            renderTypeDropdown(graphics, mouseX, mouseY);
        }

        // The usage hints appear only while nothing is selected and no prompt is open.
        if (selected == null && !promptOpen) {
            graphics.method_27534(field_22793,
                    class_2561.method_43471("gui.inventorybinds.hint_click"), this.field_22789 / 2, this.field_22790 - 42, 0xFFFFFFFF);
            graphics.method_27534(field_22793,
                    class_2561.method_43471("gui.inventorybinds.hint_rmb"), this.field_22789 / 2, this.field_22790 - 30, 0xFFAAAAAA);
            graphics.method_27534(field_22793,
                    class_2561.method_43471("gui.inventorybinds.hint_backspace"), this.field_22789 / 2, this.field_22790 - 18, 0xFFAAAAAA);
        }

        class_2561 snap = class_2561.method_43469("gui.inventorybinds.snap",
                class_2561.method_43471(gridSnap ? "gui.inventorybinds.on" : "gui.inventorybinds.off"));
        // Grid-snap state in the bottom-left corner.
        graphics.method_51439(field_22793, snap, 5, this.field_22790 - 12,
                gridSnap ? 0xFF55FF55 : 0xFFAAAAAA, true);

        // The toast stays up for 2.5 s after toast() is called.
        if (System.currentTimeMillis() < toastUntil) {
            graphics.method_25300(field_22793, toast, this.field_22789 / 2, 34, 0xFFAAFFAA);
        }
    }

    /**
     * Draws the themed box under a visible text field; the vanilla background is turned off
     * via {@code method_1858(false)} in init.
     */
    private void drawFieldSkin(class_332 graphics, class_342 field) {
        if (!field.field_22764) return;
        int h = field.method_25364();       // 16 for textboxes, 20 for the profile prompt
        // Centres the box on the text: a 16 px field gets its box 4 px above the field, and a 20
        // px field gets it 6 px above.
        int boxTop = field.method_46427() - (h - 8) / 2;
        Skin.field(graphics, field.method_46426() - 3, boxTop, field.method_25368() + 4, h, false);
    }

    /**
     * Same key mapping as typeLabel, without the prefix. It labels each dropdown row.
     */
    private class_2561 typeValueLabel(ButtonJson.BindType type) {
        String key = switch (type) {
            case COMMAND -> "gui.inventorybinds.bind_type_value.command";
            case SUGGEST -> "gui.inventorybinds.bind_type_value.suggest";
            case CHAT -> "gui.inventorybinds.bind_type_value.chat";
        };
        return class_2561.method_43471(key);
    }

    /**
     * The rows hang below the type button at 14 px each after 2 px of padding. The switch
     * expressions show BindType has exactly three constants, so the box is 3 * 14 + 4 = 46 px
     * tall.
     */
    private void renderTypeDropdown(class_332 graphics, int mouseX, int mouseY) {
        int x = typeButton.method_46426();
        int y = typeButton.method_46427() + typeButton.method_25364();
        int w = typeButton.method_25368();
        ButtonJson.BindType[] values = ButtonJson.BindType.values();
        int h = values.length * TYPE_ROW_H + 4;
        Skin.panel(graphics, x, y, w, h);
        for (int i = 0; i < values.length; i++) {
            int rowY = y + 2 + i * TYPE_ROW_H;
            if (mouseX >= x + 1 && mouseX < x + w - 1 && mouseY >= rowY && mouseY < rowY + TYPE_ROW_H) {
                graphics.method_25294(x + 1, rowY, x + w - 1, rowY + TYPE_ROW_H, 0x60FFFFFF);
            }
            boolean current = selected != null && selected.getBindType() == values[i];
            graphics.method_51439(field_22793, typeValueLabel(values[i]), x + 6, rowY + 3,
                    current ? 0xFF55FF55 : 0xFFD0D0D0, false);
        }
    }

    /**
     * An empty profile list still draws a box one row high. The row geometry must match the
     * profile branch of method_25402.
     */
    private void renderProfileDropdown(class_332 graphics, int mouseX, int mouseY) {
        int x = profileSelectorButton.method_46426();
        int y = profileSelectorButton.method_46427() + 22;
        int w = 150;
        List<String> profiles = ButtonsConfig.listProfiles();
        int rowH = 14;
        int h = Math.max(rowH, profiles.size() * rowH) + 4;
        Skin.panel(graphics, x, y, w, h);
        for (int i = 0; i < profiles.size(); i++) {
            String profile = profiles.get(i);
            int rowY = y + 2 + i * rowH;
            if (mouseX >= x + 1 && mouseX < x + w - 1 && mouseY >= rowY && mouseY < rowY + rowH) {
                graphics.method_25294(x + 1, rowY, x + w - 1, rowY + rowH, 0x60FFFFFF);
            }
            int color = profile.equals(ButtonsConfig.getCurrentProfileName()) ? 0xFF55FF55 : 0xFFD0D0D0;
            graphics.method_51433(field_22793, profile, x + 6, rowY + 3, color, false);
        }
    }

    /**
     * The field sits at px + 40 with width 140, so it is centred in the 220 px box. The confirm
     * button sits at (220 - 80) / 2 = 70. The field is emptied, shown and focused.
     */
    private void openPrompt() {
        promptOpen = true;
        profileDropdownOpen = false;
        int pw = 220;
        int ph = 100;
        int px = (this.field_22789 - pw) / 2;
        int py = (this.field_22790 - ph) / 2;
        promptField.method_48229(px + 40, py + 34);
        promptConfirmButton.method_48229(px + (pw - 80) / 2, py + 64);
        promptField.method_1852("");
        setPromptWidgetsVisible(true);
        method_25395(promptField);
    }

    /**
     * On success, clears the selection and refreshes the selector label. On failure, shows the
     * invalid-name toast. The prompt closes either way.
     */
    private void confirmPrompt() {
        String name = promptField.method_1882();
        if (ButtonsConfig.createProfile(name)) {
            toast(class_2561.method_43469("gui.inventorybinds.created", ButtonsConfig.getCurrentProfileName()).getString());
            selected = null;
            closeEditPanel();
            profileSelectorButton.method_25355(profileLabel());
        } else {
            toast(class_2561.method_43471("gui.inventorybinds.invalid_name").getString());
        }
        promptOpen = false;
        setPromptWidgetsVisible(false);
    }

    /**
     * Returns true once a stage claims the click. A stage that returns early also skips every
     * stage after it.
     */
    @Override
    public boolean method_25402(class_11909 event, boolean doubled) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();

        if (promptOpen) {
            int pw = 220;
            int ph = 100;
            int px = (this.field_22789 - pw) / 2;
            int py = (this.field_22790 - ph) / 2;
            // Click outside the prompt closes it; click inside goes to the child widgets.
            if (button == 0 && !(mouseX >= px && mouseX < px + pw && mouseY >= py && mouseY < py + ph)) {
                // Only a left click outside the box dismisses the prompt. Any other click goes to
                // the widgets, and none of the stages below run while the prompt is open.
                promptOpen = false;
                setPromptWidgetsVisible(false);
                return true;
            }
            return super.method_25402(event, doubled);
        }

        // A click on a row switches profile and clears the selection. A click elsewhere closes the
        // list but continues, so the same click can still select a bind. A click on the selector
        // itself leaves the list open here, and the selector's own action toggles it in super.
        if (profileDropdownOpen && button == 0) {
            int x = profileSelectorButton.method_46426();
            int y = profileSelectorButton.method_46427() + 22;
            int w = 150;
            List<String> profiles = ButtonsConfig.listProfiles();
            int rowH = 14;
            for (int i = 0; i < profiles.size(); i++) {
                int rowY = y + 2 + i * rowH;
                if (mouseX >= x + 1 && mouseX < x + w - 1 && mouseY >= rowY && mouseY < rowY + rowH) {
                    ButtonsConfig.switchToProfile(profiles.get(i));
                    profileDropdownOpen = false;
                    selected = null;
                    closeEditPanel();
                    profileSelectorButton.method_25355(profileLabel());
                    return true;
                }
            }
            if (!(mouseX >= profileSelectorButton.method_46426() && mouseX < profileSelectorButton.method_46426() + profileSelectorButton.method_25368()
                    && mouseY >= profileSelectorButton.method_46427() && mouseY < profileSelectorButton.method_46427() + 20)) {
                profileDropdownOpen = false;
            }
        }

        // Every left click is consumed while the type list is open, either choosing a type or just
        // closing the list.
        if (typeDropdownOpen && button == 0) {
            int x = typeButton.method_46426();
            int y = typeButton.method_46427() + typeButton.method_25364();
            int w = typeButton.method_25368();
            ButtonJson.BindType[] values = ButtonJson.BindType.values();
            for (int i = 0; i < values.length; i++) {
                int rowY = y + 2 + i * TYPE_ROW_H;
                if (mouseX >= x + 1 && mouseX < x + w - 1 && mouseY >= rowY && mouseY < rowY + TYPE_ROW_H) {
                    if (selected != null) {
                        selected.setBindType(values[i]);
                        typeButton.method_25355(typeLabel());
                    }
                    typeDropdownOpen = false;
                    return true;
                }
            }
            typeDropdownOpen = false;
            return true;
        }

        if (editPanelOpen && button == 0 && selected != null
                && mouseX >= iconButtonX && mouseX < iconButtonX + ICON_BTN
                && mouseY >= iconButtonY && mouseY < iconButtonY + ICON_BTN) {
            // This test comes before the panel check because the icon button lies inside the
            // panel. The bind is captured, so the picker's result goes to the bind that was being
            // edited.
            ButtonJson editing = this.selected;
            this.field_22787.method_1507(new IconPickerScreen(this, id -> {
                editing.setItemId(id);
                iconField.method_1852(id);
            }));
            return true;
        }

        if (editPanelOpen && button == 0
                && mouseX >= panelX && mouseX < panelX + PANEL_W
                && mouseY >= panelY && mouseY < panelY + panelH) {
            // Clicks inside the panel reach only its widgets. They never deselect anything or hit
            // binds drawn behind the panel.
            return super.method_25402(event, doubled);
        }

        if (button == 0) {
            List<ButtonJson> binds = ButtonsConfig.getButtons();
            // Clicking a different bind selects it and closes the panel, clicking the selected
            // bind with the panel closed opens it, and clicking it with the panel open keeps the
            // panel. Each case starts a drag and clears focus, so the S and Backspace shortcuts
            // work again.
            for (int i = binds.size() - 1; i >= 0; i--) {
                ButtonJson bind = binds.get(i);
                int bx = BindRenderer.screenX(bind, guiLeft, INV_W);
                int by = BindRenderer.screenY(bind, guiTop, INV_H);
                if (BindRenderer.isOver(bx, by, mouseX, mouseY)) {
                    if (selected == bind && !editPanelOpen) {
                        openEditPanel();
                    } else if (selected != bind) {
                        // A first click only selects; clicking the selected bind again opens the panel.
                        selected = bind;
                        closeEditPanel();
                    }
                    method_25395(null);
                    dragging = true;
                    // For example, a press at (105, 60) over a bind at (100, 50) gives offsets (5,
                    // 10).
                    dragOffsetX = (int) mouseX - bx;
                    dragOffsetY = (int) mouseY - by;
                    return true;
                }
            }
        }

        if (button == 1) {
            // New bind at the click spot, snapped like a dragged one.
            ButtonJson bind = new ButtonJson(
                    "New bind", "/spawn", "minecraft:stone");
            // Right clicks skip the bind loop above, so this runs even over an existing bind. The
            // snapped position relative to the frame is stored as is, and the new bind's panel
            // opens immediately.
            int relX = (int) mouseX - guiLeft;
            int relY = (int) mouseY - guiTop;
            int[] snapped = snapPosition(relX, relY);
            bind.setX(snapped[0]);
            bind.setY(snapped[1]);
            bind.setBindType(ButtonJson.BindType.COMMAND);
            ButtonsConfig.addBind(bind);
            selected = bind;
            openEditPanel();
            return true;
        }

        boolean handledByWidgets = super.method_25402(event, doubled);
        // Clicking the "New" button inside super opens the prompt but also takes focus, so focus
        // is handed back to the prompt field.
        if (promptOpen) method_25395(promptField); // the clicked New button took the focus openPrompt gave
        if (!handledByWidgets && button == 0) {
            selected = null;
            dragging = false;
            closeEditPanel();
        }
        return handledByWidgets;
    }

    /**
     * Only left-button drags move the selected bind: cursor minus offset gives the new top-left,
     * which is snapped relative to the frame.
     */
    @Override
    public boolean method_25403(class_11909 event, double dx, double dy) {
        if (dragging && selected != null && event.method_74245() == 0) {
            int newScreenX = (int) event.comp_4798() - dragOffsetX;
            int newScreenY = (int) event.comp_4799() - dragOffsetY;
            int relX = newScreenX - guiLeft;
            int relY = newScreenY - guiTop;
            // Snap relative to the GUI, then store relative to the bind's anchor.
            int[] snapped = snapPosition(relX, relY);
            // Converts the snapped position to the bind's anchor. For example, a right-anchored
            // bind snapped to relX 180 is stored as 4.
            snapped[0] -= selected.isAnchorRight() ? INV_W : 0;
            snapped[1] -= selected.isAnchorBottom() ? INV_H : 0;
            // A move that would overlap a bind with the same anchors is skipped, so the bind stays
            // at its last valid spot while the drag continues.
            if (!overlapsOther(snapped[0], snapped[1], selected)) {
                selected.setX(snapped[0]);
                selected.setY(snapped[1]);
            }
            return true;
        }
        return super.method_25403(event, dx, dy);
    }

    /**
     * Saves once when the mouse is released, including after a plain click on a bind that did not
     * move.
     */
    @Override
    public boolean method_25406(class_11909 event) {
        if (dragging) {
            dragging = false;
            ButtonsConfig.saveCurrentProfile();
        }
        return super.method_25406(event);
    }

    /** Scrolls the macro step list: one step per wheel notch, only while the cursor is over the steps area. */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amountX, double amountY) {
        // A positive amountY moves one row toward step 0. With 8 steps at scroll 4, one notch up
        // gives 3, and the result is then clamped.
        if (editPanelOpen && selected != null) {
            int n = Math.min(workingSteps.size(), MAX_STEPS);
            if (n > VISIBLE_STEPS
                    && mouseX >= panelX && mouseX < panelX + PANEL_W
                    && mouseY >= stepsAreaY && mouseY < stepsAreaY + stepsAreaH) {
                stepScroll += amountY > 0.0 ? -1 : 1;
                clampStepScroll(n);
                refreshSteps();
                return true;
            }
        }
        return super.method_25401(mouseX, mouseY, amountX, amountY);
    }

    /**
     * Takes coordinates relative to the frame and returns a new two-element array. Callers may
     * modify the array without touching FIXED_SLOTS.
     */
    private int[] snapPosition(int relX, int relY) {
        if (!gridSnap) {
            // Grid off: only a light pull towards the fixed slots.
            for (int[] slot : FIXED_SLOTS) {
                // Snaps only within 5 px on both axes (less than 6). When several slots qualify,
                // the first one in array order wins.
                if (Math.abs(relX - slot[0]) < 6 && Math.abs(relY - slot[1]) < 6) {
                    return new int[]{slot[0], slot[1]};
                }
            }
            return new int[]{relX, relY};
        }
        // Inside the inventory a bind jumps to the nearest fixed slot; outside it snaps to a
        // 20 px grid that continues the slot rows and columns around the 176x166 frame.
        boolean insideX = relX >= 0 && relX + BindRenderer.BUTTON_SIZE <= INV_W;
        // Inside means the whole bind fits within the frame. The nearest slot is found by squared
        // distance, and on a tie the earlier slot is kept.
        boolean insideY = relY >= 0 && relY + BindRenderer.BUTTON_SIZE <= INV_H;
        if (insideX && insideY) {
            int[] best = FIXED_SLOTS[0];
            double bestDist = Double.MAX_VALUE;
            for (int[] slot : FIXED_SLOTS) {
                double ddx = slot[0] - relX;
                double ddy = slot[1] - relY;
                double dist = ddx * ddx + ddy * ddy;
                if (dist < bestDist) {
                    bestDist = dist;
                    best = slot;
                }
            }
            return new int[]{best[0], best[1]};
        }
        int px = relX;
        int py = relY;
        if (relX < 0) { // left of the frame
            // Integer division truncates toward zero. relX -1 gives col 0 and px = -GRID_STEP, one
            // step left of the frame. relX = -GRID_STEP - 5 gives col -1 and px = -2 * GRID_STEP.
            int col = (relX + OUTER_PAD) / GRID_STEP;
            px = -GRID_STEP + col * GRID_STEP;
        } else if (relX > 158) { // right of the frame
            // For example, relX 177 gives col (1 + 2) / GRID_STEP = 0 and px = 178, which is INV_W
            // + OUTER_PAD.
            int col = (relX - INV_W + OUTER_PAD) / GRID_STEP;
            px = INV_W + OUTER_PAD + col * GRID_STEP;
        } else if (!insideY) { // above/below the frame — grid from the inventory's left margin
            // Rounds to the nearest column counted from x = 8. relX = 8 + 1.4 * GRID_STEP rounds
            // to col 1, giving 8 + GRID_STEP.
            int col = Math.round((relX - TOP_BOTTOM_START_X) / (float) GRID_STEP);
            px = TOP_BOTTOM_START_X + col * GRID_STEP;
        }
        if (relY < 0) {
            int row = (relY + OUTER_PAD) / GRID_STEP;
            py = -GRID_STEP + row * GRID_STEP;
        } else if (relY > 148) {
            // Mirrors the horizontal rule. For example, relY 167 gives row 0 and py = 168. relY -1
            // goes to the branch above and gives -GRID_STEP.
            int row = (relY - INV_H + OUTER_PAD) / GRID_STEP;
            py = INV_H + OUTER_PAD + row * GRID_STEP;
        } else if (!insideX) { // left/right of the frame — round to the grid rows
            // Only for binds beside the frame at a y inside the band. The y rounds to the nearest
            // multiple of GRID_STEP from 0. A bind outside on both axes is snapped on both.
            int row = Math.round(relY / (float) GRID_STEP);
            py = row * GRID_STEP;
        }
        return new int[]{px, py};
    }

    /**
     * Compares only binds with the same anchor flags, since stored coordinates count from
     * different corners. They overlap when both axis distances are under BUTTON_SIZE. The excluded
     * bind is skipped by identity.
     */
    private boolean overlapsOther(int x, int y, ButtonJson exclude) {
        for (ButtonJson bind : ButtonsConfig.getButtons()) {
            if (bind == exclude || bind.isAnchorRight() != exclude.isAnchorRight()
                    || bind.isAnchorBottom() != exclude.isAnchorBottom()) continue;
            if (Math.abs(bind.getX() - x) < BindRenderer.BUTTON_SIZE
                    && Math.abs(bind.getY() - y) < BindRenderer.BUTTON_SIZE) {
                return true;
            }
        }
        return false;
    }

    private boolean anyFieldFocused() {
        // Gates the one-key shortcuts, so typing S or pressing Backspace in a visible focused
        // field edits its text.
        if (isTyping(nameField) || isTyping(iconField) || isTyping(promptField)) return true;
        for (int i = 0; i < MAX_STEPS; i++) {
            if (isTyping(stepCmd[i]) || isTyping(stepDelay[i])) return true;
        }
        return false;
    }

    /** A widget receives keystrokes — focused plus actually visible (a hidden widget keeps its focus flag). */
    private static boolean isTyping(class_342 field) {
        // A hidden field that still has focus does not count, so shortcuts still work after the
        // panel closes.
        return field.field_22764 && field.method_25370();
    }

    /**
     * Escape closes one layer per press, in this order: prompt, type list, profile list, panel,
     * then the screen itself through method_25419.
     */
    @Override
    public boolean method_25404(class_11908 event) {
        int key = event.comp_4795();
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            if (promptOpen) {
                promptOpen = false;
                setPromptWidgetsVisible(false);
                return true;
            }
            if (typeDropdownOpen) {
                typeDropdownOpen = false;
                return true;
            }
            if (profileDropdownOpen) {
                profileDropdownOpen = false;
                return true;
            }
            if (editPanelOpen) {
                closeEditPanel();
                return true;
            }
            method_25419();
            return true;
        }
        // Both Enter keys confirm the prompt while it is open.
        if (promptOpen && (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER)) {
            confirmPrompt();
            return true;
        }
        if (!anyFieldFocused()) {
            if (key == GLFW.GLFW_KEY_S) {
                gridSnap = !gridSnap;
                // The new snap state is also stored in the config.
                ButtonsConfig.setGridSnap(gridSnap);
                return true;
            }
            // Backspace and Delete remove the selected bind at once, but only when no visible
            // field has focus.
            if ((key == GLFW.GLFW_KEY_BACKSPACE || key == GLFW.GLFW_KEY_DELETE) && selected != null) {
                deleteSelected();
                return true;
            }
        }
        return super.method_25404(event);
    }

    /**
     * Writes the panel's steps into the bind before saving, so step edits are not lost when the
     * screen closes.
     */
    @Override
    public void method_25419() {
        syncToBind();
        ButtonsConfig.saveCurrentProfile();
        ButtonsConfig.saveState();
        this.field_22787.method_1507(parent);
    }

    /**
     * A new message replaces the current one and restarts the 2.5 s timer.
     */
    private void toast(String message) {
        this.toast = message;
        this.toastUntil = System.currentTimeMillis() + 2500L;
    }
}
