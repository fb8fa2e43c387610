/*
 * Stand-in for the catalogue server and the video host sites, which can't be had here: a small HTTP
 * server on this machine that serves the files under stubs/site. A GET reads the file at the
 * request's path; a POST whose JSON body names an "id" reads <path>/<id>, any other POST the file
 * at the path. Texts put with page(path, text) are served in place of that path's file.
 * Run it alone with: java stubs/server/com/velreza/nxveturks/stubs/StubServer.java [port]
 */
package com.velreza.nxveturks.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final int PORT = 8089;
    private static final Pattern idP = Pattern.compile("\"id\"\\s*:\\s*\"(.+?)\"");
    private static final Map<String, String> pages = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Stub server on http://localhost:" + server.getAddress().getPort() + "/ serving " + root());
    }

    /** Starts the server once; a port already taken is taken to be this server, started before. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Serves text at a path in place of its file, until reset(). */
    public static void page(String path, String text) {
        pages.put(path, text);
    }

    public static void reset() {
        pages.clear();
    }

    public static Path root() {
        return Paths.get("stubs", "site");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher id = idP.matcher(body);
            if (id.find()) {
                path = path + "/" + id.group(1);
            }
        }
        byte[] answer = null;
        if (pages.containsKey(path)) {
            answer = pages.get(path).getBytes(StandardCharsets.UTF_8);
        } else {
            Path file = root().resolve(path.substring(1)).normalize();
            if (file.startsWith(root()) && Files.isRegularFile(file)) {
                answer = Files.readAllBytes(file);
            }
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        }
        exchange.close();
    }
}
