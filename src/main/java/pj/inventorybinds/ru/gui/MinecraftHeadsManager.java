/*
 * Fetches a remote catalog of heads on a background daemon thread and keeps each name and texture
 * hash in a shared list. ensureLoaded starts the fetch at most once. load walks numbered pages
 * through loadPage, which parses each JSON body and hands entries to addHead. addHead falls back
 * to hashFromValue when an entry has only an encoded texture value. Callers may read heads() while
 * it fills, and isLoaded() turns true even if loading stops on an error.
 */
package pj.inventorybinds.ru.gui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pj.inventorybinds.ru.InventoryBinds;

/**
 * Loads the Minecraft-Heads.com community catalog for the icon picker.
 * Pages are fetched until one adds nothing, up to MAX_PAGES pages and
 * MAX_HEADS heads.
 */
public final class MinecraftHeadsManager {
	/**
	 * The system property overrides the base URL, which must end with a slash because the path is
	 * appended directly.
	 */
	private static final String BASE = System.getProperty("inventorybinds.heads_api", "https://minecraft-heads.com/api/heads/");
	private static final String APP_UUID = "YOUR_APP_UUID";
	private static final int MAX_HEADS = 2000;
	private static final int MAX_PAGES = 20;

	public record Head(String name, String hash) {}

	/**
	 * A copy-on-write list lets readers iterate while the loader thread appends, without locking.
	 */
	private static final List<Head> HEADS = new CopyOnWriteArrayList<>();
	private static volatile boolean loading;
	private static volatile boolean loaded;

	private MinecraftHeadsManager() {}

	public static List<Head> heads() { return HEADS; }
	public static boolean isLoaded() { return loaded; }

	/**
	 * Synchronization plus the two flags start a single loader thread; once loaded is set it is
	 * never cleared, so later calls return at once.
	 */
	public static synchronized void ensureLoaded() {
		if (loaded || loading) return;
		loading = true;
		Thread thread = new Thread(MinecraftHeadsManager::load, "InventoryBinds-MinecraftHeads");
		thread.setDaemon(true);
		thread.start();
	}

	private static void load() {
		try {
			HttpClient client = HttpClient.newBuilder()
					.connectTimeout(Duration.ofSeconds(10))
					.build();
			// Paging stops at the page cap, the head cap, a failed page, or a page that adds no
			// heads.
			for (int page = 1; page <= MAX_PAGES && HEADS.size() < MAX_HEADS; page++) {
				int before = HEADS.size();
				if (!loadPage(client, page)) break;
				if (HEADS.size() == before) break;
			}
		} catch (Throwable t) {
			InventoryBinds.LOGGER.warn("Failed to load minecraft-heads", t);
		} finally {
			// Set even after a failure, so the fetch is never retried.
			loaded = true;
			loading = false;
			InventoryBinds.LOGGER.info("Loaded {} minecraft-heads", HEADS.size());
		}
	}

	private static boolean loadPage(HttpClient client, int page) {
		try {
			String url = BASE + "custom-heads?app_uuid=" + APP_UUID + "&page=" + page;
			HttpRequest request = HttpRequest.newBuilder()
					.uri(URI.create(url))
					.header("User-Agent", "InventoryBinds")
					.header("Accept", "application/json")
					.timeout(Duration.ofSeconds(20))
					.GET()
					.build();
			HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
			if (response.statusCode() != 200) return false;

			JsonObject root = JsonParser.parseString(response.body()).getAsJsonObject();
			if (!root.has("data") || !root.get("data").isJsonArray()) return false;
			int added = 0;
			for (JsonElement element : root.getAsJsonArray("data")) {
				// The cap is checked before each top-level entry.
				if (HEADS.size() >= MAX_HEADS) break;
				added += addHead(element);
			}
			// A page with no usable entries returns false, which ends paging.
			return added > 0;
		} catch (Throwable t) {
			InventoryBinds.LOGGER.warn("minecraft-heads page {} failed", page, t);
			return false;
		}
	}

	/**
	 * Returns how many heads were added, recursing into nested arrays.
	 */
	private static int addHead(JsonElement element) {
		if (element.isJsonArray()) {
			int n = 0;
			for (JsonElement inner : element.getAsJsonArray()) n += addHead(inner);
			return n;
		}
		if (!element.isJsonObject()) return 0;

		JsonObject obj = element.getAsJsonObject();
		String name = obj.has("n") && !obj.get("n").isJsonNull() ? obj.get("n").getAsString() : "";
		String hash = null;
		// "u" wins over "v" when both are present.
		if (obj.has("u") && !obj.get("u").isJsonNull()) hash = obj.get("u").getAsString();
		else if (obj.has("v") && !obj.get("v").isJsonNull()) hash = hashFromValue(obj.get("v").getAsString());
		if (hash == null || hash.isEmpty()) return 0;

		// Keeps only the last path segment, so "a/b/abc" becomes "abc"; a bare hash is unchanged.
		int slash = hash.lastIndexOf('/');
		if (slash >= 0) hash = hash.substring(slash + 1);
		HEADS.add(new Head(name, hash));
		return 1;
	}

	/**
	 * Decodes the Base64 JSON and returns the last segment of textures.SKIN.url; any failure
	 * returns null, so the entry is skipped.
	 */
	private static String hashFromValue(String base64Value) {
		try {
			String json = new String(Base64.getDecoder().decode(base64Value), StandardCharsets.UTF_8);
			JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
			String url = obj.getAsJsonObject("textures").getAsJsonObject("SKIN").get("url").getAsString();
			int slash = url.lastIndexOf('/');
			return slash >= 0 ? url.substring(slash + 1) : null;
		} catch (Throwable ignored) { return null; }
	}

}
