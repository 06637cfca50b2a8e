/*
 * Shows a centered panel of five switches for the mod's options plus a Done button. Each switch
 * starts from the current value in the shared config object and, when flipped, writes the new
 * value and saves the config at once, so there is no separate apply step. Done and Escape only
 * return to the parent screen.
 */
package pj.inventorybinds.ru.gui;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.config.buttons.InventoryBindsConfig;
import pj.inventorybinds.ru.gui.skin.Skin;
import pj.inventorybinds.ru.gui.skin.SkinButton;
import pj.inventorybinds.ru.gui.skin.SkinToggle;

public class ModSettingsScreen extends class_437 {
	private static final int PANEL_W = 260;
	/**
	 * Fixed size: the switches start 30 px down and the Done button sits 28 px above the bottom
	 * edge.
	 */
	private static final int PANEL_H = 186;

	private final class_437 parent;
	private int panelX;
	private int panelY;

	public ModSettingsScreen(class_437 parent) {
		super(class_2561.method_43471("gui.inventorybinds.settings"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		panelX = (this.field_22789 - PANEL_W) / 2;
		panelY = (this.field_22790 - PANEL_H) / 2;

		InventoryBindsConfig cfg = ButtonsConfig.getInventoryBindsConfig();
		int togX = panelX + 12;
		int togY = panelY + 30;
		// 24 px between switches; the fifth starts at panelY + 126, leaving room above the button
		// at panelY + 158.
		int step = 24;

		this.method_37063(new SkinToggle(togX, togY, cfg.getButtonsVisible(),
				class_2561.method_43471("gui.inventorybinds.visible_buttons"), v -> {
			cfg.setButtonsVisible(v);
			ButtonsConfig.saveState();
		}));
		this.method_37063(new SkinToggle(togX, togY + step, cfg.getBindEditorEnabled(),
				class_2561.method_43471("gui.inventorybinds.bind_editor"), v -> {
			cfg.setBindEditorEnabled(v);
			ButtonsConfig.saveState();
		}));
		this.method_37063(new SkinToggle(togX, togY + step * 2, cfg.getHideStatusEffects(),
				class_2561.method_43471("gui.inventorybinds.hide_status_effects"), v -> {
			cfg.setHideStatusEffects(v);
			ButtonsConfig.saveState();
		}));
		this.method_37063(new SkinToggle(togX, togY + step * 3, cfg.getHideRecipeButton(),
				class_2561.method_43471("gui.inventorybinds.hide_recipe_button"), v -> {
			cfg.setHideRecipeButton(v);
			ButtonsConfig.saveState();
		}));
		this.method_37063(new SkinToggle(togX, togY + step * 4, cfg.getHideInCreative(),
				class_2561.method_43471("gui.inventorybinds.hide_in_creative"), v -> {
			cfg.setHideInCreative(v);
			ButtonsConfig.saveState();
		}));

		int btnW = 100;
		this.method_37063(new SkinButton(panelX + (PANEL_W - btnW) / 2, panelY + PANEL_H - 28, btnW, 20,
				class_2561.method_43471("gui.inventorybinds.done"), this::method_25419));
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		Skin.panel(graphics, panelX, panelY, PANEL_W, PANEL_H);
		// Panel and title are drawn before super so the widgets appear on top of them.
		graphics.method_27534(this.field_22793, this.field_22785, panelX + PANEL_W / 2, panelY + 10, 0xFFD0D0D0);
		super.method_25394(graphics, mouseX, mouseY, delta);
	}

	@Override
	public boolean method_25404(class_11908 event) {
		// Escape goes through method_25419, so it returns to the parent just like Done.
		if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
			method_25419();
			return true;
		}
		return super.method_25404(event);
	}

	@Override
	public void method_25419() {
		this.field_22787.method_1507(this.parent);
	}
}
