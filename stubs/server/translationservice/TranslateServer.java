/*
 * Loads the tab-separated word list once, at construction. Only a request with q and langpair
 * en|ms gets status 200; any other gets 400 with INVALID QUERY, where the public service serves
 * many language pairs.
 */
package translationservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the public translation web service, which can't be reached here: a small HTTP
 * server on the loopback address answering GET /api/get?q=..&langpair=en|ms with
 * {"responseData":{"translatedText":...},"responseStatus":200}. It translates word by word from
 * words.txt beside it and leaves unknown words as they are.
 */
public class TranslateServer {
    private final Map<String, String> words = new HashMap<>();
    private final HttpServer server;

    /**
     * Starts the server on the port (0 picks a free one).
     */
    public TranslateServer(int port) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                TranslateServer.class.getResourceAsStream("words.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] pair = line.split("\t");
                if (pair.length == 2) {
                    words.put(pair[0], pair[1]);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/get", this::answer);
        server.start();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            int equals = part.indexOf('=');
            if (equals > 0) {
                query.put(part.substring(0, equals),
                        URLDecoder.decode(part.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String text = query.get("q");
        int status = text != null && "en|ms".equals(query.get("langpair")) ? 200 : 400;
        String translated = status == 200 ? translate(text) : "INVALID QUERY";
        byte[] body = ("{\"responseData\":{\"translatedText\":\"" + escape(translated)
                + "\"},\"responseStatus\":" + status + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String translate(String text) {
        StringBuilder result = new StringBuilder();
        // Each word is looked up by its letters and apostrophes only, so "friend," becomes
        // "kawan,".
        for (String word : text.trim().split("\\s+")) {
            String bare = word.replaceAll("[^\\p{L}']", "");
            String malay = words.get(bare.toLowerCase(Locale.ROOT));
            result.append(result.length() > 0 ? " " : "")
                    .append(malay == null || bare.isEmpty() ? word : word.replace(bare, malay));
        }
        return result.toString();
    }

    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                escaped.append('\\').append(c);
            } else if (c < 0x20) {
                escaped.append(String.format("\\u%04x", (int) c));
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
