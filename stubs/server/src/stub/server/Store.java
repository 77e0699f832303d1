/*
 * Stand-in for the app's backend, written for local runs and tests; it is not the real service.
 * Store: the stand-in's in-memory state, loaded from seed.json at start, and the JSON views of
 * that state which the replies are made of (keys as shared/API.md lists them, values as strings).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class Store {
    static final String[] USER_KEYS = {"birthdate", "email", "sign", "identity", "phone", "name", "type",
            "is_activated", "lang", "updated_at", "bio", "status", "id", "avatar", "gender", "location", "created_at",
            "followers_count", "following_count", "cover", "views", "likes", "graduated_year", "introduction"};
    static final String[] ART_KEYS = {"id", "title", "description", "cover", "length", "width", "height", "album_id",
            "created_at", "tags", "framed", "location", "damage_note", "is_adult", "set_total", "set_index", "sale_state"};

    /** Every collection by name (users, arts, pictures, albums, comments, orders, ...), each by id in creation order. */
    private final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    /** Carrier names by the type the app sends (seed "carriers"). */
    final JsonObject carriers;
    /** Served files by path, e.g. "/files/artshop/1001.jpg". */
    final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;

    Store(String seedPath) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement o : e.getValue().getAsJsonArray()) {
                    table(e.getKey()).put(str(o.getAsJsonObject(), "id"), o.getAsJsonObject());
                }
            }
        }
        carriers = seed.getAsJsonObject("carriers");
        // The seed's pictures are drawn here: one plain colour square per path it names.
        Matcher m = Pattern.compile("\"(/files/[^\"]+)\"").matcher(text);
        while (m.find()) {
            files.put(m.group(1), drawPicture(m.group(1).hashCode()));
        }
    }

    Map<String, JsonObject> table(String name) {
        Map<String, JsonObject> t = tables.get(name);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(name, t);
        }
        return t;
    }

    JsonObject get(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    /** Adds o under a new id and returns it. */
    JsonObject add(String table, JsonObject o) {
        o.addProperty("id", newId());
        table(table).put(str(o, "id"), o);
        return o;
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** The items of a table that pass p, newest first. */
    List<JsonObject> newest(String table, Predicate<JsonObject> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : table(table).values()) {
            if (p.test(o)) {
                list.add(0, o);
            }
        }
        return list;
    }

    /** A user by phone number or e-mail address. */
    JsonObject userByLogin(String login) {
        for (JsonObject u : table("users").values()) {
            if (login != null && !login.isEmpty() && (login.equals(str(u, "phone")) || login.equals(str(u, "email")))) {
                return u;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    static byte[] drawPicture(int seed) {
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[300 * 300];
        java.util.Arrays.fill(pixels, Color.HSBtoRGB((seed & 255) / 255f, 0.35f, 0.9f));
        img.setRGB(0, 0, 300, 300, pixels, 0, 300);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- JSON views ----

    JsonObject userJson(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : USER_KEYS) {
            o.addProperty(k, str(u, k));
        }
        JsonObject college = get("colleges", str(u, "college_id"));
        if (college != null) {
            o.add("college", college);
        }
        return o;
    }

    JsonObject artJson(JsonObject a, boolean withUser, boolean withPictures) {
        JsonObject o = new JsonObject();
        for (String k : ART_KEYS) {
            o.addProperty(k, str(a, k));
        }
        o.addProperty("type", "art");
        o.addProperty("price", str(a, "artist_price"));
        // Works keep category ids; the app shows the category titles.
        for (String k : new String[]{"material", "style", "usage"}) {
            JsonObject c = get("categories", str(a, k));
            o.addProperty(k, c == null ? str(a, k) : str(c, "title"));
        }
        if (withUser) {
            JsonObject u = get("users", str(a, "user_id"));
            JsonObject user = new JsonObject();
            for (String k : new String[]{"id", "name", "bio", "avatar"}) {
                user.addProperty(k, str(u, k));
            }
            o.add("user", user);
        }
        if (withPictures) {
            JsonArray pictures = new JsonArray();
            for (JsonObject p : table("pictures").values()) {
                if (str(p, "pictureable_id").equals(str(a, "id"))) {
                    pictures.add(pictureJson(p));
                }
            }
            o.add("pictures", pictures);
        }
        return o;
    }

    JsonObject pictureJson(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "source", "width", "height", "pictureable_type", "pictureable_id"}) {
            o.addProperty(k, str(p, k));
        }
        return o;
    }

    JsonObject albumJson(JsonObject al) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "desc", "type", "user_id"}) {
            o.addProperty(k, str(al, k));
        }
        // The cover is that of the album's newest work.
        List<JsonObject> arts = newest("arts", a -> str(a, "album_id").equals(str(al, "id")));
        o.addProperty("cover", arts.isEmpty() ? "" : str(arts.get(0), "cover"));
        return o;
    }

    JsonObject commentJson(JsonObject c, boolean withUser) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "body", "parent_id", "commentable_id", "commentable_type", "created_at"}) {
            o.addProperty(k, str(c, k));
        }
        if (withUser) {
            o.add("user", c.get("user"));
        }
        return o;
    }

    JsonObject orderJson(JsonObject order) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "created_at", "shipment_state"}) {
            o.addProperty(k, str(order, k));
        }
        long total = 0;
        JsonArray lineitems = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("lineitems")) {
            JsonObject art = get("arts", str(e.getAsJsonObject(), "art_id"));
            String qty = str(e.getAsJsonObject(), "qty");
            total += Long.parseLong("0" + str(art, "artist_price")) * Long.parseLong(qty);
            JsonObject item = new JsonObject();
            item.add("art", artJson(art, false, false));
            item.addProperty("qty", qty);
            lineitems.add(item);
        }
        o.addProperty("total", String.valueOf(total));
        JsonObject body = new JsonObject();
        body.add("lineitems", lineitems);
        body.add("address", order.get("address"));
        o.add("body", body);
        return o;
    }

    JsonObject shipmentJson(JsonObject s) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "order_id", "type", "number", "time"}) {
            o.addProperty(k, str(s, k));
        }
        return o;
    }

    JsonObject notificationJson(JsonObject n) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "type", "timestamp", "reason"}) {
            o.addProperty(k, str(n, k));
        }
        o.addProperty("reply", "true".equals(str(n, "reply")));
        JsonObject art = get("arts", str(n, "art_id"));
        if (art != null) {
            o.add("art", artJson(art, false, false));
        }
        JsonObject order = get("orders", str(n, "order_id"));
        if (order != null) {
            o.add("order", orderJson(order));
        }
        for (String k : new String[]{"user", "institution"}) {
            if (n.has(k)) {
                o.add(k, n.get(k));
            }
        }
        return o;
    }
}
