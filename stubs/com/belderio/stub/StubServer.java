// Stand-in for the wallpaper backend: serves <fungsi>.json and other files from a folder.
package com.belderio.stub;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class StubServer {
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            String query = ex.getRequestURI().getQuery(), name = ex.getRequestURI().getPath().substring(1);
            for (String kv : query == null ? new String[0] : query.split("&")) {
                if (kv.startsWith("fungsi=")) name = kv.substring(7) + ".json";
            }
            Path file = folder.toPath().resolve(name).normalize();
            if (!Files.isRegularFile(file)) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            String type = name.endsWith(".json") ? "application/json" : Files.probeContentType(file);
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            byte[] body = Files.readAllBytes(file);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]).getAbsoluteFile(), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
