/*
 * Answers the wallpaper requests that StandInServer routes here: answer pulls the Base64 JSON out
 * of the multipart field data, checks that sign equals the MD5 hex of SIGN_KEY followed by salt,
 * and dispatches on method_name, wrapping every result in an HD_WALLPAPER array. A request with no
 * boundary, no data field or undecodable JSON is treated as unauthorized. categories and
 * wallpapers reread categories.json and wallpapers.json on each call and filter with matches,
 * where an empty request value accepts everything. get_wallpaper pages by PAGE_SIZE, so page 2 of
 * 20 matches yields items 15 to 19, each still reporting num 20. download keeps its counts per
 * wallpaper id in a concurrent map held only in memory, so the counts start over with each server.
 */
package com.dramerio.freefirestickers.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the wallpaper backend (helpers.AppConfig.apiUrl): reads the multipart field "data"
 * (Base64 JSON from ApiHelper.buildRequestBody), checks its salt and sign, and answers
 * {"HD_WALLPAPER": [...]} from data/categories.json and data/wallpapers.json, for the methods the
 * app sends: get_category, get_wallpaper (paged), search_wallpaper, download_wallpaper. Anything
 * else gets one {"success": "-1", "MSG": ...} entry.
 */
final class WallpaperApi {
    /** The key RequestSigner signs with. */
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    private static final String UPLOAD = "https://cdn.example/upload/";
    /** More than a phone's screen shows in the 3-column grid, so that scrolling to its end asks for the next. */
    private static final int PAGE_SIZE = 15;

    private final Path data;
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    WallpaperApi(Path data) {
        this.data = data;
    }

    String answer(byte[] body, String contentType) throws IOException {
        JsonObject request = request(body, contentType);
        JsonArray items;
        if (request == null || !md5(SIGN_KEY + text(request, "salt")).equals(text(request, "sign"))) {
            items = error("Unauthorized access");
        } else {
            switch (text(request, "method_name")) {
                case "get_category":
                    items = categories(request);
                    break;
                case "get_wallpaper":
                    items = wallpapers(request, false);
                    break;
                case "search_wallpaper":
                    items = wallpapers(request, true);
                    break;
                case "download_wallpaper":
                    items = download(text(request, "wallpaper_id"));
                    break;
                default:
                    items = error("Unknown method " + text(request, "method_name"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("HD_WALLPAPER", items);
        return answer.toString();
    }

    /** cat_ids ("1,3"): those categories in that order; none: all of them. */
    private JsonArray categories(JsonObject request) throws IOException {
        JsonArray all = read("categories.json");
        List<JsonObject> chosen = new ArrayList<>();
        if (request.has("cat_ids")) {
            for (String id : text(request, "cat_ids").split(",")) {
                for (JsonElement category : all) {
                    if (text(category.getAsJsonObject(), "cid").equals(id.trim())) chosen.add(category.getAsJsonObject());
                }
            }
        } else {
            for (JsonElement category : all) chosen.add(category.getAsJsonObject());
        }
        JsonArray wallpapers = read("wallpapers.json");
        JsonArray items = new JsonArray();
        for (JsonObject category : chosen) {
            int total = 0;
            for (JsonElement wallpaper : wallpapers) {
                JsonObject w = wallpaper.getAsJsonObject();
                if (text(w, "cid").equals(text(category, "cid")) && matches(text(request, "type"), text(w, "type"))) total++;
            }
            JsonObject item = new JsonObject();
            item.addProperty("cid", text(category, "cid"));
            item.addProperty("category_name", text(category, "category_name"));
            item.addProperty("category_image", UPLOAD + text(category, "category_image"));
            item.addProperty("category_image_thumb", UPLOAD + text(category, "category_image"));
            item.addProperty("category_total_wall", String.valueOf(total));
            items.add(item);
        }
        return items;
    }

    /**
     * Filtered by type and colour, and by cat_id (get_wallpaper) or by any of the comma-separated
     * words of search_text in the tags or category name (search_wallpaper); get_wallpaper answers
     * one page of PAGE_SIZE, search all. Each item's "num" is the count of all matches.
     */
    private JsonArray wallpapers(JsonObject request, boolean search) throws IOException {
        Map<String, String> names = new HashMap<>();
        for (JsonElement category : read("categories.json")) {
            names.put(text(category.getAsJsonObject(), "cid"), text(category.getAsJsonObject(), "category_name"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement wallpaper : read("wallpapers.json")) {
            JsonObject w = wallpaper.getAsJsonObject();
            String name = names.getOrDefault(text(w, "cid"), "");
            boolean wanted = search ? found(text(request, "search_text"), text(w, "tags") + "," + name)
                    : matches(text(request, "cat_id"), text(w, "cid"));
            if (wanted && matches(text(request, "type"), text(w, "type"))
                    && (text(request, "color_id").isEmpty() || List.of(text(w, "colors").split(",")).contains(text(request, "color_id")))) {
                found.add(w);
            }
        }
        int from = 0, to = found.size();
        if (!search) {
            int page = Math.max(1, Integer.parseInt(text(request, "page").isEmpty() ? "1" : text(request, "page")));
            from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
            to = Math.min(found.size(), from + PAGE_SIZE);
        }
        JsonArray items = new JsonArray();
        for (JsonObject w : found.subList(from, to)) {
            JsonObject item = new JsonObject();
            item.addProperty("num", String.valueOf(found.size()));
            item.addProperty("id", text(w, "id"));
            item.addProperty("cid", text(w, "cid"));
            item.addProperty("category_name", names.getOrDefault(text(w, "cid"), ""));
            item.addProperty("wallpaper_image", UPLOAD + text(w, "image"));
            item.addProperty("wallpaper_image_thumb", UPLOAD + text(w, "image"));
            item.addProperty("total_views", text(w, "views"));
            item.addProperty("total_rate", text(w, "total_rate"));
            item.addProperty("rate_avg", text(w, "rate_avg"));
            item.addProperty("wall_tags", text(w, "tags"));
            item.addProperty("wallpaper_type", text(w, "type"));
            item.addProperty("wall_colors", text(w, "colors"));
            items.add(item);
        }
        return items;
    }

    /** Counts the download and answers the count, the image's resolution and its file size. */
    private JsonArray download(String id) throws IOException {
        for (JsonElement wallpaper : read("wallpapers.json")) {
            JsonObject w = wallpaper.getAsJsonObject();
            if (!text(w, "id").equals(id)) continue;
            Path file = data.resolve("upload").resolve(text(w, "image"));
            BufferedImage image = ImageIO.read(file.toFile());
            long size = Files.size(file);
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("total_download", String.valueOf(downloads.merge(id, 1, Integer::sum)));
            item.addProperty("resolution", image.getWidth() + "x" + image.getHeight());
            item.addProperty("size", size < 1024 ? size + " B" : String.format(Locale.ROOT, "%.1f KB", size / 1024.0));
            JsonArray items = new JsonArray();
            items.add(item);
            return items;
        }
        return error("No wallpaper " + id);
    }

    /** The JSON in the multipart field "data", or null. */
    private static JsonObject request(byte[] body, String contentType) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"data\"")) continue;
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            try {
                return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    private static boolean matches(String wanted, String value) {
        return wanted.isEmpty() || wanted.equalsIgnoreCase(value);
    }

    private static boolean found(String words, String text) {
        for (String word : words.toLowerCase(Locale.ROOT).split(",")) {
            if (!word.trim().isEmpty() && text.toLowerCase(Locale.ROOT).contains(word.trim())) return true;
        }
        return false;
    }

    private static JsonArray error(String message) {
        JsonObject item = new JsonObject();
        item.addProperty("success", "-1");
        item.addProperty("MSG", message);
        JsonArray items = new JsonArray();
        items.add(item);
        return items;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonArray read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(name))).getAsJsonArray();
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
