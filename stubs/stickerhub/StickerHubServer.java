package stickerhub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the app's sticker host (ApiConstants.baseUrl, which can't be had): a small local
 * HTTP server on 127.0.0.1 that serves the sticker images of a folder, one sub-folder per category
 * (default: stubs/stickerhub/stickers, plain placeholder PNGs).
 *   GET /StickerHub/getStickers.php               {"data":[{"Category_Name":..,"Stickers_Data":[{"Name":..}]}]}
 *   GET /StickerHub/Sticker_Preview/<Name>.png    the sticker's file
 *   GET /StickerHub/Stickers/<Name>.png           the sticker's file
 * Anything else answers 404. Start: java -cp target/classes stickerhub.StickerHubServer [port [folder]],
 * then run the app with -Dstickerhub.url=http://127.0.0.1:<port>/StickerHub/
 */
public class StickerHubServer {
    private static final String ROOT = "/StickerHub/";
    private final HttpServer server;
    private final File folder;

    /** Port 0 takes a free port. */
    public StickerHubServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        byte[] body = null;
        String type = "image/png";
        if (path.equals("getStickers.php")) {
            body = catalog().getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.endsWith(".png") && (path.startsWith("Sticker_Preview/") || path.startsWith("Stickers/"))) {
            File file = find(path.substring(path.indexOf('/') + 1));
            if (file != null) body = Files.readAllBytes(file.toPath());
        }
        if (!"GET".equals(exchange.getRequestMethod()) || body == null) {
            body = "Not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private File[] list(File dir, boolean dirs) {
        File[] files = dir.listFiles(f -> dirs ? f.isDirectory() : f.getName().endsWith(".png"));
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    private File find(String fileName) {
        for (File category : list(folder, true)) {
            for (File sticker : list(category, false)) {
                if (sticker.getName().equals(fileName)) return sticker;
            }
        }
        return null;
    }

    private String catalog() {
        StringBuilder json = new StringBuilder("{\"data\":[");
        File[] categories = list(folder, true);
        for (int i = 0; i < categories.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"Category_Name\":").append(quote(categories[i].getName()))
                    .append(",\"Stickers_Data\":[");
            File[] stickers = list(categories[i], false);
            for (int j = 0; j < stickers.length; j++) {
                String name = stickers[j].getName();
                json.append(j > 0 ? "," : "").append("{\"Name\":")
                        .append(quote(name.substring(0, name.length() - 4))).append("}");
            }
            json.append("]}");
        }
        return json.append("]}").toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "stubs/stickerhub/stickers");
        StickerHubServer server = new StickerHubServer(folder, port);
        System.out.println("Sticker server on " + server.getBaseUrl() + " (folder " + folder + ")");
    }
}
