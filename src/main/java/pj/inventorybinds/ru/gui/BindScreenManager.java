package pj.inventorybinds.ru.gui;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_344;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_5481;

import pj.inventorybinds.ru.BindExecutor;
import pj.inventorybinds.ru.InventoryBinds;
import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.config.buttons.ButtonJson;
import pj.inventorybinds.ru.mixin.AbstractContainerScreenAccessor;

/**
 * Hooks client container screens (AFTER_INIT/AfterRender/AllowMouseClick): tooltips and clicks for
 * user binds, plus the bind editor button on the player inventory.
 */
public final class BindScreenManager {

    // Vanilla InventoryScreen reference layout (176x166, hotbar at y=142).
    private static final int INV_REF_W = 176;
    private static final int INV_REF_H = 166;
    private static final int INV_REF_X = 8; // x of the player inventory slot column
    private static final int HOTBAR_REF_Y = 142;
    // Boundary between the body rows and the lower (hotbar) band.
    private static final int BOTTOM_BAND_Y = 80;
    // Creative tab bar above the container: the Y < 0 range shifts up by this many px.
    private static final int CREATIVE_TAB_BAR_HEIGHT = 28;
    // Creative bottom extension: the Y >= BOTTOM_BAND_Y range shifts down by this much.
    private static final int CREATIVE_BOTTOM_EXTRA = 28;
    private static final int RECIPE_BOOK_WIDTH = 147;      // vanilla recipe-book panel width
    private static final int RECIPE_BOOK_OPEN_THRESHOLD = 20; // leftPos shifts right past this when the book is open
    /**
     * Padding between the text and the tooltip box edge, and also the minimum gap kept from the
     * screen edges.
     */
    private static final int TOOLTIP_MARGIN = 15;

    private BindScreenManager() {
    }

    /**
     * Non-container screens are ignored. The render and click listeners are attached to each
     * container screen instance as it is initialised.
     */
    public static void register() {
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof class_465<?> containerScreen)) {
                return;
            }
            hideRecipeButtonIfRequested(screen);

            // Tooltips are drawn after the screen so they sit on top of it.
            ScreenEvents.afterRender(screen).register((s, graphics, mouseX, mouseY, tickDelta) ->
                    drawTooltip(containerScreen, graphics, mouseX, mouseY));

            // A click handled by a bind does not reach the screen.
            ScreenMouseEvents.allowMouseClick(screen).register((s, event) ->
                    !handleClick(containerScreen, event.comp_4798(), event.comp_4799(), event.method_74245()));
        });
    }

    /**
     * Only on the player inventory. Every class_344 child has both flags cleared, not just one
     * button.
     */
    private static void hideRecipeButtonIfRequested(class_437 screen) {
        if (!(screen instanceof class_490)) {
            return;
        }
        if (!ButtonsConfig.getInventoryBindsConfig().getHideRecipeButton()) {
            return;
        }
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_344 button) {
                button.field_22764 = false;
                button.field_22763 = false;
            }
        }
    }

    /** True when binds/settings must not be drawn/clicked: buttons_visible off, or hidden in creative mode. */
    private static boolean bindsSuppressed() {
        if (!ButtonsConfig.getInventoryBindsConfig().getButtonsVisible()) {
            return true;
        }
        if (ButtonsConfig.getInventoryBindsConfig().getHideInCreative()) {
            class_310 mc = class_310.method_1551();
            if (mc.field_1724 != null && mc.field_1724.method_68878()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolved bind position on the screen, or null if the bind is not shown on this screen.
     * Positions are given relative to the vanilla inventory layout and adapted to the actual container.
     */
    public static int[] bindPos(ButtonJson bind, class_465<?> screen, int guiLeft, int guiTop, int gw, int gh) {
        int bx = BindRenderer.screenX(bind, guiLeft, gw);
        int by = BindRenderer.screenY(bind, guiTop, gh);
        if (bind.isAnchorBottom()) {
            // Bottom anchor is measured from the reference inventory height.
            by += INV_REF_H - gh;
        }
        if (!bind.isAnchorRight()) {
            // Left of the container: move aside for an open recipe book.
            // Past the right edge: follow the container width.
            // Inside: follow the player inventory slot column.
            if (bind.getX() < 0) {
                if (recipeBookVisible(screen, guiLeft, gw)) {
                    bx -= RECIPE_BOOK_WIDTH;
                }
            } else if (bind.getX() + BindRenderer.BUTTON_SIZE > INV_REF_W) {
                bx += gw - INV_REF_W;
            } else {
                bx += playerInventoryOffsetX(screen) - INV_REF_X;
            }
        }
        // The bind must sit fully within 0..176, be left-anchored and top-anchored.
        boolean insideBody = !bind.isAnchorRight() && bind.getX() >= 0 && bind.getX() + BindRenderer.BUTTON_SIZE <= INV_REF_W;
        if (insideBody && !bind.isAnchorBottom()) {
            boolean playerInventory = screen instanceof class_490;
            // Rows at y>=80 stay put on the player inventory. Elsewhere they shift by the hotbar
            // difference: a hotbar at y=198 gives +56. Rows 0..79 are hidden outside the player
            // inventory. Rows above the container (y<0) are kept.
            if (bind.getY() >= BOTTOM_BAND_Y) {
                if (!playerInventory) {
                    // Follow the player's hotbar in other containers.
                    by += playerHotbarY(screen) - HOTBAR_REF_Y;
                }
            } else if (bind.getY() >= 0 && !playerInventory) {
                // Upper body rows only exist on the player inventory.
                return null;
            }
        }
        // Creative is not the player inventory, so body rows 0..79 have already returned null.
        // Rows y>=80 get both the hotbar shift and the extra 28.
        if (insideBody && screen instanceof class_481 && !bind.isAnchorBottom()) {
            // Creative: clear the tab bars above and below the container.
            if (bind.getY() < 0) {
                by -= CREATIVE_TAB_BAR_HEIGHT;
            } else if (bind.getY() >= BOTTOM_BAND_Y) {
                by += CREATIVE_BOTTOM_EXTRA;
            }
        }
        return new int[]{bx, by};
    }

    /** Leftmost x of the player's inventory slots inside the container; the reference 8 as fallback. */
    private static int playerInventoryOffsetX(class_465<?> screen) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {
            return INV_REF_X;
        }
        class_1661 inv = mc.field_1724.method_31548();
        int min = Integer.MAX_VALUE;
        for (class_1735 slot : screen.method_17577().field_7761) {
            if (slot.field_7871 == inv && slot.field_7873 < min) {
                min = slot.field_7873;
            }
        }
        return min == Integer.MAX_VALUE ? INV_REF_X : min;
    }

    /** Whether the recipe-book panel is open: the container shifts right past its centered position. */
    private static boolean recipeBookVisible(class_465<?> screen, int guiLeft, int gw) {
        int centered = (screen.field_22789 - gw) / 2;
        return guiLeft - centered >= RECIPE_BOOK_OPEN_THRESHOLD;
    }

    /** Largest y of the player's inventory slots (the hotbar row). Fallback — the reference 142. */
    private static int playerHotbarY(class_465<?> screen) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {
            return HOTBAR_REF_Y;
        }
        class_1661 inv = mc.field_1724.method_31548();
        int max = Integer.MIN_VALUE;
        for (class_1735 slot : screen.method_17577().field_7761) {
            if (slot.field_7871 == inv && slot.field_7872 > max) {
                max = slot.field_7872;
            }
        }
        return max == Integer.MIN_VALUE ? HOTBAR_REF_Y : max;
    }

    /** Draws binds and the editor button and reports whether the mouse is over one. */
    public static boolean drawBindsAndCheckHover(class_465<?> screen, class_332 graphics, int mouseX, int mouseY) {
        if (bindsSuppressed()) {
            return false;
        }
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int guiLeft = acc.inventoryBinds$getLeftPos();
        int guiTop = acc.inventoryBinds$getTopPos();
        int gw = acc.inventoryBinds$getImageWidth();
        int gh = acc.inventoryBinds$getImageHeight();
        boolean hovered = false;
        for (ButtonJson bind : ButtonsConfig.getButtons()) {
            int[] pos = bindPos(bind, screen, guiLeft, guiTop, gw, gh);
            if (pos == null) {
                continue;
            }
            boolean over = BindRenderer.isOver(pos[0], pos[1], mouseX, mouseY);
            BindRenderer.drawBind(graphics, bind, pos[0], pos[1], over);
            if (over) {
                hovered = true;
            }
        }
        if (showsEditorButton(screen)) {
            int sx = settingsX(guiLeft);
            int sy = settingsY(guiTop);
            boolean over = BindRenderer.isOver(sx, sy, BindRenderer.SETTINGS_SIZE, mouseX, mouseY);
            BindRenderer.drawSettingsButton(graphics, sx, sy, over);
            if (over) {
                hovered = true;
            }
        }
        return hovered;
    }

    /**
     * The editor button wins over an overlapping bind. Only the first hovered bind in config order
     * is considered. If it has no name and no lines, nothing is shown, but the search still stops.
     */
    private static void drawTooltip(class_465<?> screen, class_332 graphics, int mouseX, int mouseY) {
        if (bindsSuppressed()) {
            return;
        }
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int guiLeft = acc.inventoryBinds$getLeftPos();
        int guiTop = acc.inventoryBinds$getTopPos();
        int gw = acc.inventoryBinds$getImageWidth();
        int gh = acc.inventoryBinds$getImageHeight();

        if (showsEditorButton(screen) && BindRenderer.isOver(settingsX(guiLeft), settingsY(guiTop), BindRenderer.SETTINGS_SIZE, mouseX, mouseY)) {
            List<class_5481> lines = new ArrayList<>();
            lines.add(class_2561.method_43471("gui.inventorybinds.open_editor").method_30937());
            drawTooltipBox(screen, graphics, mouseX, mouseY, lines, "cmd");
            return;
        }

        for (ButtonJson bind : ButtonsConfig.getButtons()) {
            int[] pos = bindPos(bind, screen, guiLeft, guiTop, gw, gh);
            if (pos == null || !BindRenderer.isOver(pos[0], pos[1], mouseX, mouseY)) {
                continue;
            }
            List<class_5481> lines = new ArrayList<>();
            String name = bind.getName();
            if (!name.isEmpty()) {
                lines.add(class_2561.method_43470(name).method_30937());
            }
            for (String line : bind.tooltipLines()) {
                // The §7 formatting code sets these extra lines apart from the name line.
                lines.add(class_2561.method_43470("§7" + line).method_30937());
            }
            if (!lines.isEmpty()) {
                drawTooltipBox(screen, graphics, mouseX, mouseY, lines, tooltipType(bind));
            }
            return;
        }
    }

    /** Draws a sprite-framed tooltip box next to the cursor, sized to the widest line and clamped to the screen. */
    private static void drawTooltipBox(class_465<?> screen, class_332 graphics, int mouseX, int mouseY,
                                       List<class_5481> lines, String type) {
        class_327 font = class_310.method_1551().field_1772;

        int textW = 0;
        for (class_5481 line : lines) {
            textW = Math.max(textW, font.method_30880(line));
        }
        int lineH = 10;
        int textH = lines.size() * lineH - 2;

        int m = TOOLTIP_MARGIN;
        int tx = mouseX + 12;
        int ty = mouseY - 12;
        if (tx + textW + m > screen.field_22789) {
            tx = mouseX - 12 - textW;
        }
        if (tx < m) {
            tx = m;
        }
        if (ty + textH + m > screen.field_22790) {
            ty = screen.field_22790 - textH - m;
        }
        if (ty < m) {
            ty = m;
        }

        // The sprite names come from tooltipType ("cmd", "chat", "suggest"). Each type needs both
        // a _background and a _frame sprite.
        class_2960 bg = InventoryBinds.id("tooltip/" + type + "_background");
        class_2960 frame = InventoryBinds.id("tooltip/" + type + "_frame");
        graphics.method_52706(class_10799.field_56883, bg, tx - m, ty - m, textW + m * 2, textH + m * 2);
        graphics.method_52706(class_10799.field_56883, frame, tx - m, ty - m, textW + m * 2, textH + m * 2);

        int lineY = ty;
        for (class_5481 line : lines) {
            graphics.method_51430(font, line, tx, lineY, 0xFFFFFFFF, false);
            lineY += lineH;
        }
    }

    /**
     * Left button only. The editor button is checked first. Then only the first bind in config
     * order under the cursor runs.
     */
    private static boolean handleClick(class_465<?> screen, double mouseX, double mouseY, int button) {
        if (bindsSuppressed()) {
            return false;
        }
        if (button != 0) {
            return false;
        }
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int guiLeft = acc.inventoryBinds$getLeftPos();
        int guiTop = acc.inventoryBinds$getTopPos();
        int gw = acc.inventoryBinds$getImageWidth();
        int gh = acc.inventoryBinds$getImageHeight();
        class_310 client = class_310.method_1551();

        if (showsEditorButton(screen) && BindRenderer.isOver(settingsX(guiLeft), settingsY(guiTop), BindRenderer.SETTINGS_SIZE, mouseX, mouseY)) {
            playClick(client);
            // With an item on the cursor, a bind is made from it and saved before the editor
            // opens.
            class_1799 held = screen.method_17577().method_34255();
            if (!held.method_7960()) {
                ButtonJson bind = createBindFromStack(held);
                ButtonsConfig.addBind(bind);
                client.method_1507(new BindEditorScreen(null, bind));
            } else {
                client.method_1507(new BindEditorScreen(null));
            }
            return true;
        }

        for (ButtonJson bind : ButtonsConfig.getButtons()) {
            int[] pos = bindPos(bind, screen, guiLeft, guiTop, gw, gh);
            if (pos == null || !BindRenderer.isOver(pos[0], pos[1], mouseX, mouseY)) {
                continue;
            }
            BindExecutor.run(bind);
            return true;
        }
        return false;
    }

    /**
     * New binds take the item's display name and are COMMAND type, placed in the next free slot
     * right of the inventory.
     */
    private static ButtonJson createBindFromStack(class_1799 held) {
        String iconId = BindRenderer.encodeStack(held);
        String name = held.method_7964().getString();
        ButtonJson bind = new ButtonJson(name, "", iconId);
        bind.setBindType(ButtonJson.BindType.COMMAND);
        int[] pos = freeIconSlot();
        bind.setX(pos[0]);
        bind.setY(pos[1]);
        return bind;
    }

    /** Free slot in the column right of the inventory for a new bind made from the held item. */
    private static int[] freeIconSlot() {
        int x = INV_REF_W + 2;
        int y = 0;
        int step = BindRenderer.BUTTON_SIZE + 2;
        for (int guard = 0; guard < 64; guard++) {
            boolean taken = false;
            for (ButtonJson bind : ButtonsConfig.getButtons()) {
                if (!bind.isAnchorRight() && !bind.isAnchorBottom()
                        && bind.getX() == x && bind.getY() == y) {
                    taken = true;
                    break;
                }
            }
            if (!taken) {
                return new int[]{x, y};
            }
            y += step;
        }
        return new int[]{x, y};
    }

    /**
     * An exhaustive switch: a new BindType needs a case here and matching tooltip sprites.
     */
    private static String tooltipType(ButtonJson bind) {
        return switch (bind.getBindType()) {
            case SUGGEST -> "suggest";
            case CHAT -> "chat";
            case COMMAND -> "cmd";
        };
    }

    private static void playClick(class_310 client) {
        client.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
    }

    /** Settings button only on the survival inventory, while the editor is enabled. */
    private static boolean showsEditorButton(class_465<?> screen) {
        return screen instanceof class_490 && ButtonsConfig.getInventoryBindsConfig().getBindEditorEnabled();
    }

    // Editor button position inside the player inventory.
    private static int settingsX(int guiLeft) {
        return guiLeft + 77;
    }

    private static int settingsY(int guiTop) {
        return guiTop + 7;
    }
}
