/*
 * Stand-in for the pins API and the GIF API, which can't be had here. It serves a folder of image
 * files over HTTP on 127.0.0.1, on a free port: each file is one pin and one GIF, whose id and title
 * are its name without extension, in name order. Routes, in the JSON shapes of the real APIs:
 * v1/me/pins/ (limit, cursor), v1/pins/<id>/, v1/gifs/trending and v1/gifs/search (q, limit,
 * offset), and images/<file> for the image bytes. Tokens and keys are not checked.
 */
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PictureApiServer {

    private final File folder;
    private final HttpServer server;

    public PictureApiServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        Map<String, File> files = new TreeMap<>();
        for (File file : folder.listFiles(File::isFile)) {
            files.put(file.getName().replaceFirst("\\.[^.]*$", ""), file);
        }
        if (path.startsWith("/images/") && new File(folder, path.substring(8)).isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(new File(folder, path.substring(8)).toPath()));
        } else if (path.matches("/v1/pins/[^/]+/") && files.containsKey(path.split("/")[3])) {
            String id = path.split("/")[3];
            sendJson(exchange, 200, Map.of("data", pin(id, files.get(id))));
        } else if (path.equals("/v1/me/pins/") || path.equals("/v1/gifs/trending") || path.equals("/v1/gifs/search")) {
            boolean pins = path.equals("/v1/me/pins/");
            List<String> found = new ArrayList<>();
            for (String id : files.keySet()) {
                if (!path.endsWith("search") || id.toLowerCase().contains(query.get("q").toLowerCase())) {
                    found.add(id);
                }
            }
            // Pins page by cursor, the index of the page's first pin; GIFs by offset.
            int start = Math.min(found.size(), Integer.parseInt(query.getOrDefault(pins ? "cursor" : "offset", "0")));
            int end = Math.min(found.size(), start + Integer.parseInt(query.getOrDefault("limit", "25")));
            List<Object> data = new ArrayList<>();
            for (String id : found.subList(start, end)) {
                data.add(pins ? pin(id, files.get(id)) : Map.of("id", id, "title", id, "images", images(files.get(id))));
            }
            Map<String, Object> body = new HashMap<>(Map.of("data", data));
            if (pins) {
                // The last page has no next cursor.
                body.put("page", Collections.singletonMap("cursor", end < found.size() ? String.valueOf(end) : null));
            }
            sendJson(exchange, 200, body);
        } else {
            sendJson(exchange, 404, Map.of("message", "Not found: " + path));
        }
    }

    private Map<String, Object> pin(String id, File file) {
        return Map.of("id", id, "image", images(file));
    }

    /** The "images" object of a pin or GIF: its original is the file's URL here. */
    private Map<String, Object> images(File file) {
        return Map.of("original", Map.of("url", url() + "images/" + file.getName()));
    }

    private void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
