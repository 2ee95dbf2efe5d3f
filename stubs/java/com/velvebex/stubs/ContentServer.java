package com.velvebex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the home-card content feed the app asks at ApiClient.Content_Url. Each list is a
 * JSON array built from a data file in content/ (first line: the JSON keys; then one entry per
 * line, values separated by |):
 *   GET content/maingrid        maingrid.txt  (HomeMainGridResults: name, image, type "Main" or other)
 *   GET content/dynamic         dynamic.txt   (DynamicResults: key, url)
 *   GET content/tools           tools.txt     (ToolsResults: name, image)
 *   GET content/images?type=N   apps.txt, videos.txt, shopping.txt for N = 0, 1, 2
 *                               (AVSResults: name, image, link, type "Banner" or other)
 *   GET content/news            news.txt      (PrivateNewsResult: name, source, image)
 * An image value NAME is answered as this server's own link img/NAME.png, where it serves a
 * small placeholder PNG of one colour. Started by StubServers.
 */
public class ContentServer {

    private static final String[] IMAGE_LISTS = {"apps", "videos", "shopping"};

    static HttpServer start(int port) throws IOException {
        HttpServer server = StubServers.create(port);
        server.createContext("/content/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/content/".length());
                if (name.equals("images")) {
                    String type = StubServers.query(exchange).get("type");
                    name = type != null && type.matches("[0-2]") ? IMAGE_LISTS[Integer.parseInt(type)] : "";
                }
                if (!name.matches("maingrid|dynamic|tools|apps|videos|shopping|news")) {
                    StubServers.reply(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "no such list".getBytes("UTF-8"));
                    return;
                }
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                byte[] body = list(StubServers.lines("content/" + name + ".txt"), base).getBytes("UTF-8");
                StubServers.reply(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", body);
            }
        });
        server.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StubServers.reply(exchange, HttpURLConnection.HTTP_OK, "image/png", placeholder(exchange.getRequestURI().getPath()));
            }
        });
        server.start();
        return server;
    }

    private static String list(List<String> lines, String base) {
        String[] keys = lines.get(0).split("\\|");
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i < lines.size(); i++) {
            String[] values = lines.get(i).split("\\|");
            json.append(i > 1 ? "," : "").append('{');
            for (int k = 0; k < keys.length; k++) {
                String key = keys[k].trim();
                String value = k < values.length ? values[k].trim() : "";
                if (key.equals("image")) {
                    value = base + "img/" + value + ".png";
                }
                json.append(k > 0 ? "," : "").append(StubServers.quote(key)).append(':').append(StubServers.quote(value));
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    // 48x48, one colour taken from the path, so neighbouring tiles differ.
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
