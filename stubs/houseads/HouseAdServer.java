/*
 * Stand-in for the house-ad server that app.ads.core.AdUrls names; it is not that service. A small
 * HTTP server on 127.0.0.1: ads.php and Interstitialads.php answer ads.json from this folder
 * ("{base}" in it becomes this server's address), the PNGs beside it are served as they are, and
 * each count.php POST is recorded; a GET of count.php answers the recorded posts as a JSON array.
 */
package houseads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class HouseAdServer {
    /** The folder holding ads.json and the images, from the project's top. */
    static final File DIR = new File("stubs/houseads");

    /** Starts a server on a free port of 127.0.0.1; returns its base address, the app's houseads.url. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads/";
        final List<String> counts = new ArrayList<>();
        server.createContext("/ads/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/ads/".length());
                byte[] body;
                if (name.equals("count.php")) {
                    synchronized (counts) {
                        if (exchange.getRequestMethod().equals("POST")) {
                            counts.add(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
                        }
                        body = ("[" + String.join(",", counts) + "]").getBytes(StandardCharsets.UTF_8);
                    }
                } else if (name.equals("ads.php") || name.equals("Interstitialads.php")) {
                    String json = new String(Files.readAllBytes(new File(DIR, "ads.json").toPath()), StandardCharsets.UTF_8);
                    body = json.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
                } else if (name.endsWith(".png") && new File(DIR, name).isFile()) {
                    body = Files.readAllBytes(new File(DIR, name).toPath());
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return base;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
