/*
 * Stand-in for the app's own server for push tokens: answers POST /token (form field token) with
 * 200 and records each token it gets. Start it by hand from the project folder:
 *     java stubs/tokenserver/TokenServer.java [port] [file]
 * (defaults 8089, the port of the app's api_base_url setting, and tokens.txt); it prints each token
 * and appends it to the file. Tests use start(port), tokens() and stop() in-process.
 */
package tokenserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TokenServer {
    private final List<String> tokens = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final Path file;

    private TokenServer(int port, Path file) throws IOException {
        this.file = file;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/token", this::handle);
        server.start();
    }

    public static TokenServer start(int port) throws IOException {
        return new TokenServer(port, null);
    }

    public List<String> tokens() {
        return tokens;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String token = null;
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            if (field.startsWith("token=")) token = URLDecoder.decode(field.substring(6), "UTF-8");
        }
        boolean ok = exchange.getRequestMethod().equals("POST") && token != null;
        if (ok) {
            tokens.add(token);
            System.out.println("token: " + token);
            if (file != null) Files.write(file, (token + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        exchange.sendResponseHeaders(ok ? 200 : 400, -1);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path file = Paths.get(args.length > 1 ? args[1] : "tokens.txt");
        new TokenServer(port, file);
        System.out.println("Recording tokens posted to http://localhost:" + port + "/token in " + file);
    }
}
