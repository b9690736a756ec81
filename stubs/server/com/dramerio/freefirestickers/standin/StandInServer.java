/*
 * Serves fixed JSON and files over HTTPS, choosing each answer by the Host header (port stripped)
 * joined with the URI path. start loads a PKCS12 key store into a JDK TLS context, registers one
 * handler for every path and returns the running server. That handler only prints a failure and
 * always closes the exchange. Data files are read anew on each request, so edits under the data
 * directory show without a restart. Upload names are resolved, normalised and must stay inside
 * data/upload before they are served.
 */
package com.dramerio.freefirestickers.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers: one HTTPS server (JDK only) answering for every host that
 * stubs/server/hosts maps to it, from the data files in stubs/server/data (packs.json,
 * config.json, promotions.json, wagroups.json, categories.json, wallpapers.json, upload/).
 * appcontent.example  .../json/getfreefire.json, getfreefirepromo.json, WAgroups/freefirewagroups.json
 *                     -> {"result": config.json | promotions.json | wagroups.json}
 * stickers.appcontent.example  index.php?r=api/GetStickersByIds&ids=1,2 -> {"stickers": those packs}
 *                              index.php?r=api/GetStickersByQuery&query=q -> packs whose title holds q
 * www.appcontent.example  cinemagallery/api.php -> WallpaperApi
 * cdn.example, packs.example, stickers.example  /upload/name -> data/upload/name
 * Runs in the test JVM (StandInRunListener) or alone, on the test class path:
 *   StandInServer <keystore.p12> <password> <data dir> [port] [address]
 */
public final class StandInServer implements AutoCloseable {
    private static final Map<String, String> RESULTS = Map.of(
            "appcontent.example/stickerstore/stickersreplication/json/getfreefire.json", "config.json",
            "appcontent.example/stickerstore/stickersreplication/json/getfreefirepromo.json", "promotions.json",
            "appcontent.example/stickerstore/stickersreplication/WAgroups/freefirewagroups.json", "wagroups.json");
    private static final Set<String> FILE_HOSTS = Set.of("cdn.example", "packs.example", "stickers.example");

    private final HttpsServer server;
    private final Path data;
    private final WallpaperApi wallpaperApi;

    private StandInServer(HttpsServer server, Path data) {
        this.server = server;
        this.data = data;
        this.wallpaperApi = new WallpaperApi(data);
    }

    public static StandInServer start(InetSocketAddress address, Path keyStore, char[] password, Path data)
            throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password);
        // The JDK provider by name, and its TLS classes initialised now: Robolectric later puts
        // Conscrypt first among the providers, which breaks the JDK's handshakes if they start after.
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        tls.createSSLEngine();

        HttpsServer https = HttpsServer.create(address, 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        StandInServer server = new StandInServer(https, data.toAbsolutePath().normalize());
        https.createContext("/", exchange -> {
            try {
                server.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                exchange.close();
            }
        });
        https.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] request = exchange.getRequestBody().readAllBytes();
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        String route = host + path;
        if (RESULTS.containsKey(route)) {
            JsonObject answer = new JsonObject();
            answer.add("result", read(RESULTS.get(route)));
            send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } else if (route.equals("stickers.appcontent.example/index.php")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonArray packs = stickers(query);
            if (packs == null) {
                send(exchange, 404, "text/plain", "no route " + query.get("r"));
            } else {
                JsonObject answer = new JsonObject();
                answer.add("stickers", packs);
                send(exchange, 200, "application/json; charset=utf-8", answer.toString());
            }
        } else if (route.equals("www.appcontent.example/cinemagallery/api.php")) {
            String answer = wallpaperApi.answer(request, exchange.getRequestHeaders().getFirst("Content-Type"));
            send(exchange, 200, "application/json; charset=utf-8", answer);
        } else if (FILE_HOSTS.contains(host) && path.startsWith("/upload/") && isFile(path.substring(8))) {
            String name = path.substring(8);
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".webp") ? "image/webp" : "application/octet-stream";
            send(exchange, 200, type, Files.readAllBytes(data.resolve("upload").resolve(name)));
        } else {
            send(exchange, 404, "text/plain", "no " + route);
        }
    }

    /** The packs the query asks for, in the order of its ids, or null for an unknown route. */
    private JsonArray stickers(Map<String, String> query) throws IOException {
        JsonArray packs = read("packs.json").getAsJsonArray();
        JsonArray answer = new JsonArray();
        if ("api/GetStickersByIds".equals(query.get("r"))) {
            for (String id : query.getOrDefault("ids", "").split(",")) {
                for (JsonElement pack : packs) {
                    if (pack.getAsJsonObject().get("id").getAsString().equals(id.trim())) answer.add(pack);
                }
            }
        } else if ("api/GetStickersByQuery".equals(query.get("r"))) {
            String text = query.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
            for (JsonElement pack : packs) {
                if (pack.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT).contains(text)) answer.add(pack);
            }
        } else {
            return null;
        }
        return answer;
    }

    private boolean isFile(String name) {
        Path upload = data.resolve("upload");
        Path file = upload.resolve(name).normalize();
        return file.startsWith(upload) && Files.isRegularFile(file);
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(name)));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        InetSocketAddress address = new InetSocketAddress(args.length > 4 ? args[4] : "127.0.0.1",
                args.length > 3 ? Integer.parseInt(args[3]) : 443);
        start(address, Paths.get(args[0]), args[1].toCharArray(), Paths.get(args[2]));
        System.out.println("StandInServer: listening on https://" + address.getHostString() + ":" + address.getPort());
    }
}
