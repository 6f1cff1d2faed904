/*
 * Stand-in for the app's score server, which can't be had here: plain Java on the JDK's
 * com.sun.net.httpserver, keeping its data in memory. On /scores a POST of one entry's
 * application/x-www-form-urlencoded fields keeps it as the latest of its mobile_no; a GET
 * answers the table, one entry a line in the same form, ranked by score, highest first, with
 * position 1, 2, ...
 * Run: java stubs/scoreserver/ScoreServer.java PORT
 */
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
    private final Map<String, Map<String, String>> entriesByMobileNo = new HashMap<>();
    private final HttpServer server;

    public ScoreServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/scores", this::handle);
    }

    public static void main(String[] args) throws IOException {
        new ScoreServer(Integer.parseInt(args[0])).start();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        StringBuilder reply = new StringBuilder();
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> entry = new LinkedHashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    entry.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            if (entry.containsKey("mobile_no") && entry.containsKey("score")) {
                entriesByMobileNo.put(entry.get("mobile_no"), entry);
            } else {
                status = 400;
            }
        } else {
            List<Map<String, String>> table = new ArrayList<>(entriesByMobileNo.values());
            table.sort(Comparator.comparingDouble((Map<String, String> entry) -> Double.parseDouble(entry.get("score"))).reversed());
            for (int i = 0; i < table.size(); i++) {
                table.get(i).put("position", String.valueOf(i + 1));
                StringBuilder line = new StringBuilder();
                for (Map.Entry<String, String> field : table.get(i).entrySet()) {
                    line.append(line.length() > 0 ? "&" : "").append(field.getKey()).append('=')
                            .append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
                }
                reply.append(line).append('\n');
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
