/*
 * Stand-in for the wallpaper-list server behind FragmentDesignHome_Online.MainUrl, which can't be
 * had here. It listens on 127.0.0.1 and serves, at /list.json, {"Sheet1":[{"Thumbs": url,
 * "HDImages": url}, ...]} with one entry per image file of the folder that it is given (by name),
 * and serves those files under /files/.
 */
package wallpaperserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class WallpaperListServer {
    private final HttpServer server;
    private final File folder;

    public WallpaperListServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address that MainUrl is pointed at. */
    public String listUrl() {
        return baseUrl() + "/list.json";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        if (path.equals("/list.json")) {
            StringBuilder json = new StringBuilder("{\"Sheet1\":[");
            String[] names = folder.list((dir, name) -> name.matches("(?i).*\\.(png|jpe?g)"));
            Arrays.sort(names);
            for (int i = 0; i < names.length; i++) {
                String url = baseUrl() + "/files/" + names[i];
                json.append(i > 0 ? "," : "").append("{\"Thumbs\":\"").append(url)
                        .append("\",\"HDImages\":\"").append(url).append("\"}");
            }
            body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else {
            File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
            if (!path.startsWith("/files/") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
            type = file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
