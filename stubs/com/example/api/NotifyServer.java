/*
 * Stand-in for the feedback endpoint https://api.example/api/v1/notify (the maker's server, which
 * cannot be reached from here). DatabaseManager.sendMessage POSTs a JSON object with feedback_text,
 * user_key, username and stars_count; run the app with -Dnotify.url=<getUrl()> to send it here.
 * Each such message is kept (received()) and printed, and answered 200; a body that is not such an
 * object gets 400. It listens on the loopback address only.
 * Run: java -cp target/classes:<gson jar> com.example.api.NotifyServer [port]   (no port: a free one)
 */
package com.example.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotifyServer {
    private static final String PATH = "/api/v1/notify";
    private static final String[] FIELDS = {"feedback_text", "user_key", "username", "stars_count"};

    private final HttpServer server;
    private final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private NotifyServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** Starts listening on the given port (0: a free one). */
    public static NotifyServer start(int port) throws IOException {
        return new NotifyServer(port);
    }

    public static void main(String[] args) throws IOException {
        NotifyServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("feedback endpoint stand-in: run the app with -Dnotify.url=" + server.getUrl());
    }

    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + PATH;
    }

    /** The messages answered 200, oldest first. */
    public List<Map<String, String>> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 405;
        String answer = "{\"error\":\"POST only\"}";
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> message = parse(readAll(exchange.getRequestBody()));
            if (message == null) {
                status = 400;
                answer = "{\"error\":\"expected a JSON object with the strings " + String.join(", ", FIELDS) + "\"}";
            } else {
                received.add(message);
                System.out.println("feedback received: " + message);
                status = 200;
                answer = "{\"status\":\"received\"}";
            }
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The message's fields, or null when the body is not a JSON object holding each as a string. */
    private static Map<String, String> parse(String body) {
        try {
            JsonObject object = JsonParser.parseString(body).getAsJsonObject();
            Map<String, String> message = new LinkedHashMap<>();
            for (String field : FIELDS) {
                JsonElement value = object.get(field);
                if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
                    return null;
                }
                message.put(field, value.getAsString());
            }
            return message;
        } catch (RuntimeException notAnObject) {
            return null;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
