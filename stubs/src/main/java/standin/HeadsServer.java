// Stand-in for the Minecraft-Heads API, which no machine here reaches: serves
// GET <base>custom-heads?app_uuid=..&page=N from a JSON file of heads ([{"n": name, "u": hash}, ...]),
// PAGE_SIZE heads a page as {"data": [...]}, and an empty "data" past the last page.
// Start: java -cp ... standin.HeadsServer HEADS.json [PORT]; it prints its base address, then each request.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

public final class HeadsServer {
    public static final int PAGE_SIZE = 50;
    private static final Pattern PAGE = Pattern.compile("(?:^|&)page=(\\d+)");

    public static void main(String[] args) throws IOException {
        JsonArray heads = JsonParser.parseString(Files.readString(Path.of(args[0]))).getAsJsonArray();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/heads/custom-heads", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            Matcher page = PAGE.matcher(query == null ? "" : query);
            int first = page.find() ? (Integer.parseInt(page.group(1)) - 1) * PAGE_SIZE : 0;
            JsonArray data = new JsonArray();
            for (int i = Math.max(0, first); i < Math.min(heads.size(), first + PAGE_SIZE); i++) data.add(heads.get(i));
            JsonObject body = new JsonObject();
            body.add("data", data);
            System.out.println("[heads] " + exchange.getRequestURI() + ": " + data.size() + " heads");
            System.out.flush();
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/api/heads/");
        System.out.flush();
    }
}
