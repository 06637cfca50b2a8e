/*
 * Holds the state object and the active profile in static fields and persists them as
 * pretty-printed JSON in an inventorybinds folder under the config directory: state.json, plus one
 * profiles/<name>.json per profile. init must run first. It creates the folders, loads state,
 * converts a legacy inventorybinds.json into the default profile, and picks the current profile,
 * seeding sample binds when no profile exists. Every mutator writes to disk straight away, and
 * assignIds renumbers buttons by list position before each profile save. I/O and parse failures
 * are logged instead of thrown; loads fall back to a fresh or unchanged object.
 */
package pj.inventorybinds.ru.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import pj.inventorybinds.ru.InventoryBinds;
import pj.inventorybinds.ru.config.buttons.ButtonJson;
import pj.inventorybinds.ru.config.buttons.InventoryBindsConfig;
import pj.inventorybinds.ru.config.buttons.Profile;

/**
 * Profile-aware config facade.
 *
 * Layout under {@code config/inventorybinds/}:
 *   state.json          — visibility flags + currentProfile pointer
 *   profiles/<name>.json — button list for each named profile
 *
 * Old versions wrote a single inventorybinds.json; that file is migrated
 * on first read.
 */
public final class ButtonsConfig {

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .excludeFieldsWithoutExposeAnnotation()
            .create();

    private static final Path BASE_DIR = FabricLoader.getInstance().getConfigDir().resolve("inventorybinds");
    private static final Path STATE_FILE = BASE_DIR.resolve("state.json");
    private static final Path PROFILES_DIR = BASE_DIR.resolve("profiles");
    private static final String DEFAULT_PROFILE = "default";

    /**
     * loadState may replace this object wholesale, so a reference obtained before init can go
     * stale.
     */
    private static InventoryBindsConfig config = new InventoryBindsConfig();
    /**
     * This field is swapped out on switch, create, delete and migration; callers should re-fetch
     * it rather than keep it.
     */
    private static Profile currentProfile = new Profile();

    private ButtonsConfig() {
    }

    /** Loads state and the active profile, migrating legacy data if present. */
    public static void init() {
        ensureDirs();
        // State is loaded before the legacy conversion, so the conversion's flags land on the
        // loaded state rather than being overwritten by it.
        loadState();
        convertLegacyConfig();

        List<String> profiles = listProfiles();
        if (profiles.isEmpty()) {
            currentProfile = seedDefaults();
            saveProfileFile(DEFAULT_PROFILE, currentProfile);
            config.setCurrentProfile(DEFAULT_PROFILE);
            saveState();
        } else {
            String name = config.getCurrentProfile();
            // A missing or null pointer falls back to the first name in case-insensitive order.
            // For example, with profiles [Alpha, beta] and a stored "gamma", Alpha becomes current
            // and the state file is rewritten.
            if (!profiles.contains(name)) {
                name = profiles.get(0);
                config.setCurrentProfile(name);
                saveState();
            }
            currentProfile = loadProfileFile(name);
        }
        
        // IDs stored on disk are discarded and rebuilt from list order.
        assignIds();
    }

    /**
     * This returns the live object; direct mutations reach disk only through a later saveState.
     */
    public static InventoryBindsConfig getInventoryBindsConfig() {
        return config;
    }

    public static Profile getCurrentProfileData() {
        return currentProfile;
    }

    /**
     * This returns the live list of the active profile; edits persist only after
     * saveCurrentProfile.
     */
    public static List<ButtonJson> getButtons() {
        return currentProfile.getButtons();
    }

    public static String getCurrentProfileName() {
        return config.getCurrentProfile();
    }

    /* ---------- persistence ---------- */

    public static void saveState() {
        ensureDirs();
        try (Writer writer = Files.newBufferedWriter(STATE_FILE)) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            InventoryBinds.LOGGER.error("Failed to save state.json", e);
        }
    }

    public static void saveCurrentProfile() {
        // IDs are refreshed first, so the saved file always has ids matching list positions.
        assignIds();
        saveProfileFile(config.getCurrentProfile(), currentProfile);
    }

    /* ---------- bind CRUD (operates on the active profile) ---------- */

    public static void addBind(ButtonJson bind) {
        currentProfile.getButtons().add(bind);
        assignIds();
        saveCurrentProfile();
    }

    public static void removeBindAt(int index) {
        List<ButtonJson> buttons = currentProfile.getButtons();
        // Out-of-range indices are ignored silently. After a removal, later buttons shift down;
        // removing index 1 of three turns the old "2" into "1".
        if (index < 0 || index >= buttons.size()) return;
        buttons.remove(index);
        assignIds();
        saveCurrentProfile();
    }

    public static void replaceBindAt(int index, ButtonJson bind) {
        List<ButtonJson> buttons = currentProfile.getButtons();
        if (index < 0 || index >= buttons.size()) return;
        buttons.set(index, bind);
        assignIds();
        saveCurrentProfile();
    }


    /* ---------- flags ---------- */

    public static void setButtonsVisible(boolean value) {
        // Each flag setter rewrites state.json immediately.
        config.setButtonsVisible(value);
        saveState();
    }

    public static void setBindEditorEnabled(boolean value) {
        config.setBindEditorEnabled(value);
        saveState();
    }

    public static void setGridSnap(boolean value) {
        config.setGridSnap(value);
        saveState();
    }

    public static void setHideStatusEffects(boolean value) {
        config.setHideStatusEffects(value);
        saveState();
    }

    /* ---------- profile management ---------- */

    public static List<String> listProfiles() {
        ensureDirs();
        // Since ensureDirs ran just before, this holds only if directory creation failed.
        if (!Files.exists(PROFILES_DIR)) return Collections.emptyList();

        try (Stream<Path> stream = Files.list(PROFILES_DIR)) {
            List<String> names = new ArrayList<>();
            // Subdirectories are skipped and the five-character ".json" suffix is cut off, so
            // "pvp.json" lists as "pvp". The case-insensitive sort makes the "first profile"
            // fallbacks in init and deleteProfile follow that order.
            stream.filter(p -> !Files.isDirectory(p))
                    .filter(p -> p.getFileName().toString().endsWith(".json"))
                    .forEach(p -> {
                        String fn = p.getFileName().toString();
                        names.add(fn.substring(0, fn.length() - 5));
                    });
            names.sort(String.CASE_INSENSITIVE_ORDER);
            return names;
        } catch (IOException e) {
            InventoryBinds.LOGGER.error("Failed to list profiles", e);
            return Collections.emptyList();
        }
    }

    public static boolean profileExists(String name) {
        // The name is used as given, without sanitize, here and in switchToProfile and
        // deleteProfile.
        return Files.exists(profilePath(name));
    }

    public static void switchToProfile(String name) {
        if (name == null || name.isEmpty() || !profileExists(name)) return;
        // The outgoing profile is saved before the new one is loaded, so unsaved edits to it
        // survive the switch.
        saveCurrentProfile();
        currentProfile = loadProfileFile(name);
        config.setCurrentProfile(name);
        saveState();
        assignIds();
    }

    public static boolean createProfile(String name) {
        // The name is sanitized before the existence check; " My Kit! " becomes "My_Kit_". An
        // empty or already-taken result returns false with nothing changed. Otherwise a new empty
        // profile becomes current.
        String cleaned = sanitize(name);
        if (cleaned.isEmpty() || profileExists(cleaned)) return false;
        saveCurrentProfile();
        currentProfile = new Profile();
        saveProfileFile(cleaned, currentProfile);
        config.setCurrentProfile(cleaned);
        saveState();
        return true;
    }

    public static boolean deleteProfile(String name) {
        if (name == null || name.isEmpty() || !profileExists(name)) return false;

        try {
            Files.deleteIfExists(profilePath(name));
        } catch (IOException e) {
            InventoryBinds.LOGGER.error("Failed to delete profile {}", name, e);
            return false;
        }

        // Deleting a non-current profile only removes its file. Deleting the current one moves to
        // the first remaining profile, or reseeds "default" when none is left; the deleted
        // profile's in-memory data is dropped unsaved.
        if (name.equals(config.getCurrentProfile())) {
            List<String> remaining = listProfiles();
            if (remaining.isEmpty()) {
                currentProfile = seedDefaults();
                saveProfileFile(DEFAULT_PROFILE, currentProfile);
                config.setCurrentProfile(DEFAULT_PROFILE);
            } else {
                config.setCurrentProfile(remaining.get(0));
                currentProfile = loadProfileFile(remaining.get(0));
            }
            saveState();
        }
        return true;
    }

    /** Trims, replaces anything that isn't [A-Za-z0-9_-] with underscores and cuts to 32 characters. */
    public static String sanitize(String raw) {
        if (raw == null) return "";
        // Trimming first drops outer whitespace instead of turning it into underscores.
        String cleaned = raw.trim().replaceAll("[^A-Za-z0-9_\\-]", "_");
        if (cleaned.length() > 32) cleaned = cleaned.substring(0, 32);
        return cleaned;
    }

    /* ---------- internals ---------- */

    private static Path profilePath(String name) {
        return PROFILES_DIR.resolve(name + ".json");
    }

    private static void ensureDirs() {
        try {
            // Failures are only logged; later reads or writes under these folders then log their
            // own errors.
            if (!Files.exists(BASE_DIR)) Files.createDirectories(BASE_DIR);
            if (!Files.exists(PROFILES_DIR)) Files.createDirectories(PROFILES_DIR);
        } catch (IOException e) {
            InventoryBinds.LOGGER.error("Failed to create profile directories", e);
        }
    }

    private static void loadState() {
        // Without a state file, the default InventoryBindsConfig set at class load stays in place.
        if (!Files.exists(STATE_FILE)) return;
        try (Reader reader = Files.newBufferedReader(STATE_FILE)) {
            InventoryBindsConfig loaded = GSON.fromJson(reader, InventoryBindsConfig.class);
            // Gson yields null for an empty file; the existing config is kept in that case.
            if (loaded != null) config = loaded;
        } catch (IOException | JsonParseException e) {
            InventoryBinds.LOGGER.error("Failed to load state.json", e);
        }
    }

    private static Profile loadProfileFile(String name) {
        Path path = profilePath(name);
        // A missing file yields an empty profile, the same as a load failure.
        if (!Files.exists(path)) return new Profile();
        try (Reader reader = Files.newBufferedReader(path)) {
            Profile p = GSON.fromJson(reader, Profile.class);
            return p == null ? new Profile() : p;
        } catch (IOException | JsonParseException e) {
            InventoryBinds.LOGGER.error("Failed to load profile {}", name, e);
            return new Profile();
        }
    }

    private static void saveProfileFile(String name, Profile profile) {
        ensureDirs();
        try (Writer writer = Files.newBufferedWriter(profilePath(name))) {
            GSON.toJson(profile, writer);
        } catch (IOException e) {
            InventoryBinds.LOGGER.error("Failed to save profile {}", name, e);
        }
    }

    /**
     * IDs are the decimal list indices "0", "1", and so on, so they change whenever buttons are
     * added, removed or reordered.
     */
    private static void assignIds() {
        List<ButtonJson> buttons = currentProfile.getButtons();
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setId(String.valueOf(i));
        }
    }

    /* ---------- legacy single-file → profile migration ---------- */

    /**
     * Older installs wrote a single inventorybinds.json in the config
     * folder. If present (and we haven't migrated yet) load it into the
     * default profile, rename it so we don't migrate twice.
     */
    private static final class LegacyConfig {
        @Expose @SerializedName("buttons") List<ButtonJson> buttons;
        /**
         * Wrapper Booleans stay null when a key is absent, so only flags present in the old file
         * override the current state.
         */
        @Expose @SerializedName("buttons_visible") Boolean buttonsVisible;
        @Expose @SerializedName("bind_editor_enabled") Boolean bindEditorEnabled;
        @Expose @SerializedName("hide_status_effects") Boolean hideStatusEffects;
    }

    private static void convertLegacyConfig() {
        Path legacy = BASE_DIR.resolve("inventorybinds.json");
        if (!Files.exists(legacy)) return;

        // Already migrated previously?
        if (profileExists(DEFAULT_PROFILE) || !listProfiles().isEmpty()) {
            // When any profile already exists, the legacy file is only archived; its binds are not
            // merged.
            archiveLegacy(legacy);
            return;
        }

        LegacyConfig old;
        try (Reader reader = Files.newBufferedReader(legacy)) {
            old = GSON.fromJson(reader, LegacyConfig.class);
        } catch (Exception e) {
            InventoryBinds.LOGGER.error("Failed to read legacy config for conversion", e);
            // A read failure returns without archiving, so conversion is retried on the next init.
            return;
        }
        if (old == null || old.buttons == null || old.buttons.isEmpty()) {
            // A legacy file with no buttons is archived with no profile created; init then seeds
            // the defaults.
            archiveLegacy(legacy);
            return;
        }

        // Pack buttons into the right-hand grid in order, ignoring any
        // x/y coordinates from the old layout.
        Profile converted = new Profile();
        for (ButtonJson button : old.buttons) {
            // Null entries in the old list are dropped before layout.
            if (button == null) continue;

            converted.getButtons().add(button);
        }
        layoutRightGrid(converted.getButtons());

        // Translate state-level flags.
        if (old.buttonsVisible != null) config.setButtonsVisible(old.buttonsVisible);
        if (old.bindEditorEnabled != null) config.setBindEditorEnabled(old.bindEditorEnabled);
        if (old.hideStatusEffects != null) config.setHideStatusEffects(old.hideStatusEffects);

        currentProfile = converted;
        saveProfileFile(DEFAULT_PROFILE, converted);
        config.setCurrentProfile(DEFAULT_PROFILE);
        saveState();
        // Archiving comes after the profile and state are saved. If the move fails, the next init
        // finds a profile and just retries the archive.
        archiveLegacy(legacy);
        InventoryBinds.LOGGER.info("Converted {} legacy binds into the '{}' profile",
                converted.getButtons().size(), DEFAULT_PROFILE);
    }

    private static void archiveLegacy(Path legacy) {
        try {
            // Without a replace option, this move fails if a .converted file already exists; that
            // is logged, and the legacy file stays in place.
            Files.move(legacy, legacy.resolveSibling("inventorybinds.json.converted"));
        } catch (IOException e) {
            InventoryBinds.LOGGER.warn("Could not archive legacy config {}", legacy, e);
        }
    }

    /* ---------- layout helpers ---------- */

    private static final int INV_W_RIGHT_X = 178;
    private static final int GRID_PITCH = 20;
    private static final int COLUMN_ROWS = 8;
    private static final int GRID_TOP_Y = 0;

    /**
     * Buttons fill columns of 8 rows, 20 units apart, starting at x 178 and y 0. Index 10 gives
     * col 1, row 2, so x 198 and y 40. Both anchor flags are cleared on every button.
     */
    private static void layoutRightGrid(List<ButtonJson> buttons) {
        for (int i = 0; i < buttons.size(); i++) {
            int col = i / COLUMN_ROWS;
            int row = i % COLUMN_ROWS;
            ButtonJson button = buttons.get(i);
            button.setX(INV_W_RIGHT_X + col * GRID_PITCH);
            button.setY(GRID_TOP_Y + row * GRID_PITCH);
            button.setAnchorRight(false);
            button.setAnchorBottom(false);
        }
    }

    /** Out-of-the-box binds for a brand-new install. */
    private static Profile seedDefaults() {
        // The three seeded binds take the first column at (178,0), (178,20) and (178,40).
        Profile p = new Profile();
        p.getButtons().add(new ButtonJson("Spawn", "/spawn", "minecraft:grass_block"));
        p.getButtons().add(new ButtonJson("Suggest ban", "!ban ", "minecraft:iron_sword"));
        p.getButtons().add(new ButtonJson("Say hi", "Hello!", "minecraft:paper"));
        layoutRightGrid(p.getButtons());
        return p;
    }
}
