/*
 * Shows one panel with a scrollable grid of icons, drawn from the creative inventory category tabs
 * or from a final heads tab, and passes the chosen icon's id string to a callback before returning
 * to the parent screen. Each init rebuilds the tab list and the layout, then search() refills the
 * results list from the active tab and the search text. Rendering, clicking and scrolling all read
 * that list together with rows and scroll. Category entries use the item's registry id as their
 * config id, while heads use "skull:<hash>" ids, which can also be typed into the skull field and
 * confirmed with Enter.
 */
package pj.inventorybinds.ru.gui;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

import pj.inventorybinds.ru.gui.skin.Skin;

public class IconPickerScreen extends class_437 {

	// ── data ─────────────────────────────────────────────────────────────────
	private record Entry(class_1799 stack, String configId, String label) {}

	/**
	 * Fixed named heads, label to skull id, listed before the loaded heads in insertion order;
	 * each value must start with "skull:" because getPlayerHead strips that prefix by length.
	 */
	private static final Map<String, String> HEADS = new LinkedHashMap<>();
	/**
	 * Twelve columns of 20 px cells give 240 px, the same as gridW set in init.
	 */
	private static final int COLS = 12, CELL = 20;
	private static final int ICON = 16;
	private static final int TAB_H = 20;
	/**
	 * Checked before each loaded head is added, so only the loaded heads count against it; the
	 * fixed HEADS entries are added without the check.
	 */
	private static final int MAX_HEAD_RESULTS = 600;

	// ── layout ───────────────────────────────────────────────────────────────
	private final class_437 parent;
	private final Consumer<String> onPick;
	private final List<class_1761> categoryTabs =
			new ArrayList<>();
	private int activeTab = 0;   // equals categoryTabs.size() for the heads tab
	private class_342 searchField, skullField;

	private final List<Entry> results = new ArrayList<>();
	private int panelX, panelY, panelW, panelH;
	private int gridX, gridY, gridW, gridH;
	private int tabsX, tabsY, tabPitch;
	private int rows, scroll;
	private boolean draggingThumb;
	/**
	 * Set once the heads tab has been drawn with the head list loaded, so the delayed re-search
	 * happens only once per screen instance.
	 */
	private boolean headsApplied;

	public IconPickerScreen(class_437 parent, Consumer<String> onPick) {
		super(class_2561.method_43471("gui.inventorybinds.icon_picker"));
		this.parent = parent;
		this.onPick = onPick;
	}

	/**
	 * The heads tab comes after every category tab, at index categoryTabs.size(), so tabCount is
	 * one more than the category count.
	 */
	private boolean headsTab() { return activeTab == categoryTabs.size(); }
	private int tabCount() { return categoryTabs.size() + 1; }

	@Override
	protected void method_25426() {
		// Tabs are rebuilt before layout because tabPitch depends on the tab count.
		loadCreativeTabs();
		MinecraftHeadsManager.ensureLoaded();
		// Keeps a kept tab index in range if the tab list shrank since the last init.
		if (activeTab > categoryTabs.size()) activeTab = 0;

		// ── one tall panel: header, search, tab row, item grid ──────────────
		gridW = 240;
		final int grey = 6;                            // grey band left of the grid
		// Tabs shrink to fit the 240 px grid width: 12 categories plus heads make 13 tabs, so 240
		// / 13 = 18 px each, while 12 or fewer tabs get the full 20.
		tabPitch = Math.min(20, gridW / tabCount());
		// leave room for the scrollbar right of the grid
		panelW = gridW + grey + 4 + 16;
		panelX = (this.field_22789 - panelW) / 2;
		panelY = 20;

		gridX = panelX + grey + 2;
		// The 88 px above the grid hold the title, search field, skull row and tab row.
		gridY = panelY + 88;
		// Capped at 200 px, and shorter on small windows so 16 px stay below; a 240 px tall window
		// gives 240 - 108 - 16 = 116.
		gridH = Math.min(200, this.field_22790 - gridY - 16);
		panelH = gridH + (gridY - panelY) + 8;

		tabsY = panelY + 46;                         // tab row below the search field
		tabsX = gridX;

		searchField = new class_342(this.field_22793, gridX + 4, panelY + 24, gridW - 4, 16,
				class_2561.method_43471("gui.inventorybinds.search"));
		searchField.method_1880(128);
		searchField.method_1858(false);
		searchField.method_1863(s -> search());
		this.method_37063(searchField);
		// Focused so typing filters at once; every edit reruns search().
		this.method_25395(searchField);

		skullField = new class_342(this.field_22793, gridX + 4, panelY + 66 + 8, gridW - 4, 16,
				class_2561.method_43470(""));
		skullField.method_1880(256);
		skullField.method_1858(false);
		// Prefilled with the prefix that Enter requires before a hash is accepted.
		skullField.method_1852("skull:");
		// Visible only on the heads tab; setTab updates this on every tab change.
		skullField.field_22764 = headsTab();
		this.method_37063(skullField);

		search();
	}

	// ── creative tabs ────────────────────────────────────────────────────────
	private void loadCreativeTabs() {
		categoryTabs.clear();
		class_310 mc = class_310.method_1551();
		class_634 connection = mc.method_1562();
		// Rebuilds tab contents from the current connection before they are read; without a
		// connection, or if the rebuild throws, the existing contents are used as they are.
		if (connection != null) {
			try {
				class_7706.method_47330(connection.method_45735(), mc.field_1724 != null,
						connection.method_29091());
			} catch (Throwable ignored) {
				// keep current tab contents if rebuilding fails
			}
		}
		for (class_1761 tab : class_7923.field_44687) {
			// Keeps only tabs of one fixed type and skips any whose contents are empty or throw
			// when read.
			if (tab.method_47312() != class_1761.class_7916.field_41052) continue;
			try {
				if (tab.method_47313().isEmpty()) continue;
			} catch (Throwable ignored) {
				continue;
			}
			categoryTabs.add(tab);
		}
	}

	private void search() {
		results.clear();
		scroll = 0;
		// Lowercased and trimmed with the root locale so matching ignores case; the null check
		// covers a search before the field exists.
		String q = searchField == null ? "" : searchField.method_1882().toLowerCase(Locale.ROOT).trim();

		if (headsTab()) {
			for (var e : HEADS.entrySet()) {
				if (q.isEmpty() || e.getKey().toLowerCase(Locale.ROOT).contains(q))
					results.add(new Entry(getPlayerHead(e.getValue()), e.getValue(), e.getKey()));
			}
			for (var head : MinecraftHeadsManager.heads()) {
				if (results.size() >= MAX_HEAD_RESULTS) break;
				if (q.isEmpty() || head.name().toLowerCase(Locale.ROOT).contains(q)) {
					// Loaded heads are stored by texture hash, so the prefix is added to form the
					// same id format getPlayerHead and the callback receive.
					String id = "skull:" + head.hash();
					results.add(new Entry(getPlayerHead(id), id, head.name()));
				}
			}
		} else if (activeTab < categoryTabs.size()) {
			for (class_1799 stack : categoryTabs.get(activeTab).method_47313()) {
				if (stack.method_7960()) continue;
				class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
				if (!q.isEmpty()) {
					String name = stack.method_7964().getString().toLowerCase(Locale.ROOT);
					// Matches on display name or registry id, so a query can find an item by its
					// id even when its shown name differs.
					if (!name.contains(q) && !id.toString().contains(q)) continue;
				}
				results.add(new Entry(stack, id.toString(), stack.method_7964().getString()));
			}
		}
		// Ceiling division: 25 results give (25 + 11) / 12 = 3 rows.
		rows = (results.size() + COLS - 1) / COLS;
	}

	private void setTab(int tab) {
		activeTab = tab;
		skullField.field_22764 = headsTab();
		search();
	}

	/**
	 * Content height minus visible height, never below zero; 3 rows in a 200 px grid give 60 -
	 * 200, clamped to 0, so nothing scrolls.
	 */
	private int maxScroll() { return Math.max(0, rows * CELL - gridH); }

	// ── head item from a "skull:<hash>" id ───────────────────────────────────
	private class_1799 getPlayerHead(String skullId) {
		// Takes the hash after the prefix and builds the skin texture address on the public
		// texture server.
		String texture = "https://textures.minecraft.net/texture/" + skullId.substring("skull:".length());
		String json = """
				{
				  "textures": {
				    "SKIN": {
				      "url": "%s"
				    }
				  }
				}
				""".formatted(texture);
		// The base64 of this JSON becomes the "textures" property of the head's profile.
		String base64 = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));

		class_1799 stack = new class_1799(class_1802.field_8575);
		Multimap<String, Property> map = HashMultimap.create();
		map.put("textures", new Property("textures", base64));
		// The UUID is a name-based hash of the encoded texture, so the same hash always yields the
		// same UUID.
		GameProfile profile = new GameProfile(
				UUID.nameUUIDFromBytes(base64.getBytes(StandardCharsets.UTF_8)), "", new PropertyMap(map));
		stack.method_57379(class_9334.field_49617, class_9296.method_73307(profile));
		return stack;
	}

	// ── render ───────────────────────────────────────────────────────────────
	@Override
	public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
		// Heads may still be loading when the tab opens; once loaded, the search is rerun a single
		// time to pick them up.
		if (headsTab() && MinecraftHeadsManager.isLoaded() && !headsApplied) {
			headsApplied = true;
			search();
		}

		// panel
		Skin.panel(g, panelX, panelY, panelW, panelH);
		g.method_27534(this.field_22793, this.field_22785, panelX + panelW / 2, panelY + 8, 0xFFD0D0D0);

		// search box (inside panel)
		drawFieldSkin(g, searchField);

		// head mode row
		if (headsTab()) {
			g.method_51439(this.field_22793, class_2561.method_43471("gui.inventorybinds.add_skull"),
					gridX, panelY + 66 - 10, 0xFFA0A0A0, false);
			drawFieldSkin(g, skullField);
		}

		class_2561 tabTooltip = renderTabs(g, mouseX, mouseY);

		// ── item grid ───────────────────────────────────────────────────────
		g.method_44379(gridX, gridY, gridX + gridW, gridY + gridH);
		Entry tooltip = null;
		// Only rows near the scroll position are drawn: scroll 45 starts at row 45 / 20 = 2, index
		// 24.
		int startIndex = (scroll / CELL) * COLS;
		// Two extra rows cover partly visible rows at the top and bottom edges.
		int visibleRows = gridH / CELL + 2;
		for (int i = startIndex; i < Math.min(results.size(), startIndex + visibleRows * COLS); i++) {
			int col = i % COLS, row = i / COLS;
			int cx = gridX + 1 + col * CELL;
			int cy = gridY + row * CELL - scroll;
			// Hover also requires the pointer inside the grid, so cells clipped above or below
			// give no tooltip.
			boolean over = mouseX >= cx && mouseX < cx + CELL
					&& mouseY >= cy && mouseY < cy + CELL
					&& mouseY >= gridY && mouseY < gridY + gridH;
			Skin.slot(g, cx, cy, CELL, over);
			g.method_51427(results.get(i).stack, cx + 2, cy + 2);
			if (over) tooltip = results.get(i);
		}
		g.method_44380();
		renderScrollbar(g, mouseX, mouseY);

		// Widgets are drawn after the grid and tooltips last so they stay on top; an item tooltip
		// wins over a tab tooltip.
		super.method_25394(g, mouseX, mouseY, delta);
		if (tooltip != null) g.method_51438(this.field_22793,
				class_2561.method_43470(tooltip.label()), mouseX, mouseY);
		else if (tabTooltip != null) g.method_51438(this.field_22793, tabTooltip, mouseX, mouseY);
	}

	// ── skin frame around a borderless edit box ──────────────────────────────
	private void drawFieldSkin(class_332 g, class_342 field) {
		int h = field.method_25364();
		// Centers the frame on 8 px tall text: a 16 px field starts its frame (16 - 8) / 2 = 4 px
		// above the field's y.
		int boxTop = field.method_46427() - (h - 8) / 2;        // flush around 8px text
		Skin.field(g, field.method_46426() - 3, boxTop, field.method_25368() + 4, h, false);
	}

	// ── category tabs + heads tab ────────────────────────────────────────────
	private class_2561 renderTabs(class_332 g, int mouseX, int mouseY) {
		class_2561 hoverName = null;
		int x = tabsX;
		for (int i = 0; i < tabCount(); i++) {
			boolean active = i == activeTab;
			boolean hover = mouseX >= x && mouseX < x + tabPitch
					&& mouseY >= tabsY && mouseY < tabsY + TAB_H;
			Skin.category(g, x + 1, tabsY, 20, 22, hover, !active);
			// The active tab's icon sits 2 px lower than the others.
			if (active) g.method_51427(tabIcon(i), x + (tabPitch - ICON) / 2 + 1, tabsY + 2 + 2);
			else g.method_51427(tabIcon(i), x + (tabPitch - ICON) / 2 + 1, tabsY + 2);
			if (hover) hoverName = tabName(i);
			x += tabPitch;
		}
		return hoverName;
	}

	private class_1799 tabIcon(int i) {
		if (i == categoryTabs.size()) return new class_1799(class_1802.field_8575);
		return categoryTabs.get(i).method_7747();
	}

	private class_2561 tabName(int i) {
		if (i == categoryTabs.size())
			return class_2561.method_43471("gui.inventorybinds.heads");
		return categoryTabs.get(i).method_7737();
	}

	// ── scrollbar to the right of the grid ───────────────────────────────────
	private void renderScrollbar(class_332 g, int mouseX, int mouseY) {
		int max = maxScroll();
		int barX = gridX + gridW + 4;
		Skin.scrollTrack(g, barX, gridY, 6, gridH);
		if (max <= 0) return;

		// Thumb length is the visible share of the content, at least 16 px; a 200 px grid over 400
		// px of content gives 200 * 200 / 400 = 100.
		int thumbH = Math.max(16, gridH * gridH / (rows * CELL));
		// The product is taken as long so it cannot overflow int before dividing by max.
		int thumbY = gridY + (int) ((long) (gridH - thumbH) * scroll / max);
		boolean hover = mouseX >= barX && mouseX < barX + 6
				&& mouseY >= thumbY && mouseY < thumbY + thumbH;
		Skin.scrollThumb(g, barX, thumbY, 6, thumbH, hover, draggingThumb);
	}

	// ── input ────────────────────────────────────────────────────────────────
	@Override
	public boolean method_25402(class_11909 event, boolean doubled) {
		double mx = event.comp_4798(), my = event.comp_4799();

		int barX = gridX + gridW + 4;
		// A click anywhere on the track jumps the thumb there and starts a drag.
		if (event.method_74245() == 0 && mx >= barX && mx < barX + 6 && my >= gridY && my < gridY + gridH
				&& maxScroll() > 0) {
			draggingThumb = true;
			scrollToThumb(my);
			return true;
		}

		if (event.method_74245() == 0 && my >= tabsY && my < tabsY + TAB_H) {
			int tx = tabsX;
			for (int i = 0; i < tabCount(); i++) {
				if (mx >= tx && mx < tx + tabPitch) { setTab(i); return true; }
				tx += tabPitch;
			}
		}

		if (event.method_74245() == 0 && mx >= gridX && mx < gridX + gridW
				&& my >= gridY && my < gridY + gridH) {
			// The column subtracts the 1 px cell inset, and floor keeps clicks left of the first
			// cell negative so they are rejected; the row adds scroll to get the content position.
			int col = (int) Math.floor((mx - gridX - 1) / CELL), row = (int) ((my - gridY + scroll) / CELL);
			int index = row * COLS + col;
			if (col >= 0 && col < COLS && index >= 0 && index < results.size()) {
				pick(results.get(index).configId());
				return true;
			}
		}
		return super.method_25402(event, doubled);
	}

	private void pick(String configId) {
		onPick.accept(configId);
		// Returns to the parent after the callback, so the callback runs while this screen is
		// still shown.
		field_22787.method_1507(this.parent);
	}

	private void scrollToThumb(double my) {
		int max = maxScroll();
		if (max <= 0) return;
		int thumbH = Math.max(16, gridH * gridH / (rows * CELL));
		// Centers the thumb on the pointer: 0 with the thumb at the top of the track, 1 at the
		// bottom, clamped before scaling to max.
		double ratio = (my - gridY - thumbH / 2.0) / (gridH - thumbH);
		scroll = (int) Math.round(Math.max(0, Math.min(1, ratio)) * max);
	}

	@Override
	public boolean method_25403(class_11909 event, double dx, double dy) {
		if (draggingThumb) { scrollToThumb(event.comp_4799()); return true; }
		return super.method_25403(event, dx, dy);
	}

	@Override
	public boolean method_25406(class_11909 event) {
		draggingThumb = false;
		return super.method_25406(event);
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double amountX, double amountY) {
		// One wheel notch moves one cell row; a positive amount scrolls up.
		int step = amountY > 0 ? -CELL : (amountY < 0 ? CELL : 0);
		scroll = Math.max(0, Math.min(maxScroll(), scroll + step));
		return true;
	}

	@Override
	public boolean method_25404(class_11908 event) {
		if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) { field_22787.method_1507(this.parent); return true; }
		if (headsTab() && skullField.method_25370() && (event.comp_4795() == GLFW.GLFW_KEY_ENTER || event.comp_4795() == GLFW.GLFW_KEY_KP_ENTER)) {
			String v = skullField.method_1882().trim();
			// Needs a non-empty part after the prefix; surrounding spaces are trimmed first, so
			// they don't count.
			if (v.startsWith("skull:") && v.length() > "skull:".length()) {
				pick(v);
				return true;
			}
		}
		return super.method_25404(event);
	}

	/**
	 * Closing returns to the parent without calling onPick.
	 */
	@Override public void method_25419() { field_22787.method_1507(this.parent); }
}
