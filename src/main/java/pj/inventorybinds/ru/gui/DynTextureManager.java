/*
 * Turns an http(s) image address into a texture id. get starts one daemon download per address,
 * and the download thread decodes the PNG. Registration is then handed to the client's executor,
 * and only that task puts the id into READY. Until then get returns null, and isFailed tells a
 * caller when to stop waiting.
 */
package pj.inventorybinds.ru.gui;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import pj.inventorybinds.ru.InventoryBinds;

/**
 * Icons given as an http(s) address of a PNG: each address is downloaded once in
 * the background and registered as a texture on the client thread.
 */
public final class DynTextureManager {
	/**
	 * Maps each address to its registered id; filled only by the task run on the client.
	 */
	private static final Map<String, class_2960> READY = new ConcurrentHashMap<>();
	/**
	 * Addresses whose download has begun. add returning false keeps a second thread from starting
	 * for the same address while it runs, and after it failed, so a failed address is not tried
	 * again.
	 */
	private static final Set<String> STARTED = ConcurrentHashMap.newKeySet();
	private static final Set<String> FAILED = ConcurrentHashMap.newKeySet();

	private DynTextureManager() {}

	public static boolean isUrl(String id) {
		return id.startsWith("http://") || id.startsWith("https://");
	}

	/** The texture once downloaded, else null; the first call starts the download. */
	public static class_2960 get(String url) {
		class_2960 texture = READY.get(url);
		if (texture == null && STARTED.add(url)) {
			Thread thread = new Thread(() -> download(url), "InventoryBinds-DynTexture");
			thread.setDaemon(true);
			thread.start();
		}
		return texture;
	}

	public static boolean isFailed(String url) {
		return FAILED.contains(url);
	}

	private static void download(String url) {
		try {
			HttpClient client = HttpClient.newBuilder()
					.connectTimeout(Duration.ofSeconds(10))
					.followRedirects(HttpClient.Redirect.NORMAL)
					.build();
			HttpRequest request = HttpRequest.newBuilder(URI.create(url))
					.header("User-Agent", "InventoryBinds")
					.timeout(Duration.ofSeconds(20))
					.GET()
					.build();
			HttpResponse<InputStream> response = client.send(request, HttpResponse.BodyHandlers.ofInputStream());
			// Redirects are followed by the client, so a final status such as 404 ends here and
			// lands in the catch below.
			if (response.statusCode() != 200) throw new IllegalStateException("HTTP " + response.statusCode());
			class_1011 image;
			try (InputStream in = response.body()) {
				image = class_1011.method_4309(in);
			}
			// The name comes from the address's hash in hex: a hash of 255 gives dyn/ff, and -1
			// gives dyn/ffffffff.
			String name = "dyn/" + Integer.toHexString(url.hashCode());
			class_2960 id = InventoryBinds.id(name);
			class_310 mc = class_310.method_1551();
			// Registration runs on the client thread through execute. READY is set after it, so
			// get never hands out an id whose texture is not registered yet.
			mc.execute(() -> {
				mc.method_1531().method_4616(id, new class_1043(() -> name, image));
				READY.put(url, id);
			});
		} catch (Throwable t) {
			InventoryBinds.LOGGER.warn("Failed to load icon {}", url, t);
			FAILED.add(url);
		}
	}
}
