/*
 * Stand-in for the app's backend, written for local runs and tests; it is not the real service.
 * Api: every call of the app's communication.Api (see shared/API.md), plus the UpYun upload, the
 * served files and the shipment page. Each reply is computed from the Store and the request.
 * SMS and e-mail codes are written to the log instead of being sent.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.server.Store.str;

class Api {
    static final String BUCKET = "artshop";
    static final String[] ART_FIELDS = {"album_id", "artist_price", "created_at", "cover", "title", "description",
            "location", "framed", "width", "height", "length", "set_index", "set_total", "material", "style", "usage",
            "tags", "is_adult"};
    static final String[] PROFILE_FIELDS = {"gender", "sign", "name", "college_id", "graduated_year", "location",
            "avatar", "birthdate", "bio", "introduction"};

    /** One request as the routes read it. */
    static class Req {
        String method, path, auth, host;
        Map<String, String> query = new HashMap<>();
        JsonObject body;
        byte[] raw;

        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v;
        }

        /** A body value as text (numbers too), or null when absent. */
        String b(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** A reply that is not JSON: a file or a page. */
    static class Raw {
        int status;
        String type;
        byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An error reply: the status and {"message": message}. */
    static class Fail extends RuntimeException {
        final int status;
        final JsonElement message;

        Fail(int status, JsonElement message) {
            super(message.toString());
            this.status = status;
            this.message = message;
        }
    }

    private final Store store;
    private final String key, secret;
    private final Set<String> appTokens = new HashSet<>();
    private final Map<String, String> userTokens = new HashMap<>();
    /** Codes sent, by phone number or e-mail address. */
    private final Map<String, String> codes = new HashMap<>();
    /** Upload signatures issued, by policy. */
    private final Map<String, String> signatures = new HashMap<>();
    private final Random random = new Random();

    Api(Store store, String key, String secret) {
        this.store = store;
        this.key = key;
        this.secret = secret;
    }

    Object route(Req r) {
        switch (r.method + " " + r.path) {
            case "POST /auth/app_auth": return appAuth(r);
            case "POST /v1/mobile/login": return login(r);
            case "GET /v1/mobile/signup/sms_send": return smsSend(r);
            case "POST /v1/mobile/signup/sms_verify": return register(r);
            case "GET /v1/mobile/user_refresh_token": return refreshToken(r);
            case "GET /v1/mobile/password_forget": return passwordForget(r);
            case "PATCH /v1/mobile/password_reset": return passwordReset(r);
            case "GET /v1/colleges": return colleges(r);
            case "GET /v1/categories": return categories(r);
            case "GET /v1/me": return store.userJson(me(r));
            case "PATCH /v1/me": return modifyMe(r);
            case "PATCH /v1/me/password_reset": return changePassword(r);
            case "PATCH /v1/me/phone_reset": return changePhone(r);
            case "GET /v1/me/albums": return albums(r);
            case "GET /v1/me/notifications": return notifications(r);
            case "GET /v1/me/inquires": return inquiries(r);
            case "GET /v1/me/seller_orders": return sellerOrders(r);
            case "GET /v1/pictures/request_sign": return requestSign(r);
            case "POST /v1/pictures": return addPicture(r);
            case "POST /v1/arts": return postArt(r);
            case "POST /v1/albums": return addAlbum(r);
            case "GET /v1/comments": return comments(r);
            case "POST /v1/comments": return addComment(r);
            case "POST /v1/shipments": return postShipment(r);
            case "GET /v1/express": return express(r);
            case "GET /express": return expressPage(r);
            case "POST /api/user/feedback": return feedback(r);
            default:
        }
        String[] m;
        if ((m = match(r, "GET", "/v1/arts/([^/]+)")) != null) return artDetail(r, m[1]);
        if ((m = match(r, "PATCH", "/v1/arts/([^/]+)")) != null) return modifyArt(r, m[1]);
        if ((m = match(r, "DELETE", "/v1/arts/([^/]+)")) != null) return deleteArt(r, m[1]);
        if ((m = match(r, "DELETE", "/v1/pictures/([^/]+)")) != null) return deletePicture(r, m[1]);
        if ((m = match(r, "GET", "/v1/users/([^/]+)/arts")) != null) return userArts(r, m[1]);
        if ((m = match(r, "GET", "/v1/albums/([^/]+)/items")) != null) return albumItems(r, m[1]);
        if ((m = match(r, "GET", "/v1/orders/([^/]+)/shipments")) != null) return shipments(r, m[1]);
        if ((m = match(r, "POST", "/upyun/([^/]+)")) != null) return upload(r, m[1]);
        if ((m = match(r, "GET", "(/files/[^/]+/[^/!]+)(![^/]*)?")) != null) return file(m[1]);
        throw fail(404, "没有这个接口: " + r.method + " " + r.path);
    }

    // ---- accounts and tokens ----

    private Object appAuth(Req r) {
        if (!key.equals(r.b("key")) || !secret.equals(r.b("secret"))) {
            throw fail(401, "应用密钥错误");
        }
        String token = token();
        appTokens.add(token);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("refresh_token", token());
        return o;
    }

    private Object login(Req r) {
        known(r);
        JsonObject u = store.userByLogin(r.b("login"));
        if (u == null || !str(u, "password").equals(r.b("password"))) {
            throw form("login", "账号或密码错误");
        }
        return signIn(u);
    }

    private Object smsSend(Req r) {
        known(r);
        String phone = r.q("phone");
        if (!phone.matches("1\\d{10}")) {
            throw form("phone", "手机号格式不正确");
        }
        sendCode(phone, "SMS code for " + phone + ": ");
        return new JsonObject();
    }

    private Object register(Req r) {
        known(r);
        String phone = r.b("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw form("phone", "手机号格式不正确");
        }
        if (store.userByLogin(phone) != null) {
            throw form("phone", "该手机号已注册");
        }
        checkCode(phone, r.b("code"));
        String password = r.b("password");
        if (password == null || password.length() < 6) {
            throw form("password", "密码至少6位");
        }
        codes.remove(phone);
        JsonObject u = new JsonObject();
        for (String k : Store.USER_KEYS) {
            u.addProperty(k, "");
        }
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("type", "fan");
        u.addProperty("status", "new_artist");
        u.addProperty("is_activated", "true");
        u.addProperty("lang", "zh-CN");
        for (String k : new String[]{"followers_count", "following_count", "views", "likes"}) {
            u.addProperty(k, "0");
        }
        u.addProperty("created_at", Store.now());
        u.addProperty("updated_at", Store.now());
        store.add("users", u);
        System.out.println("Registered user " + str(u, "id") + " with phone " + phone);
        return signIn(u);
    }

    /** Sent with the app token while the app refreshes a stored sign-in (or with the user's own token). */
    private Object refreshToken(Req r) {
        JsonObject u = store.get("users", r.q("user_id"));
        if (!appTokens.contains(r.auth) && (u == null || u != userOf(r))) {
            throw fail(401, "令牌无效，请重新登录");
        }
        if (u == null) {
            throw fail(404, "用户不存在");
        }
        return signIn(u);
    }

    private Object passwordForget(Req r) {
        known(r);
        JsonObject u = store.userByLogin(r.q("uid"));
        if (u == null || str(u, "email").isEmpty()) {
            throw fail(404, "该账号不存在或未绑定邮箱");
        }
        String email = str(u, "email");
        sendCode(email, "E-mail to " + email + ": password reset code ");
        return new JsonObject();
    }

    /** The code from an SMS (phone) or a reset e-mail (the address in "phone"). */
    private Object passwordReset(Req r) {
        known(r);
        String login = r.b("phone");
        JsonObject u = store.userByLogin(login);
        if (u == null) {
            throw form("phone", "该账号不存在");
        }
        checkCode(login, r.b("code"));
        String password = r.b("password");
        if (password == null || password.length() < 6) {
            throw form("password", "密码至少6位");
        }
        codes.remove(login);
        u.addProperty("password", password);
        return new JsonObject();
    }

    private JsonObject signIn(JsonObject u) {
        String token = token();
        userTokens.put(token, str(u, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("user", store.userJson(u));
        return o;
    }

    private void sendCode(String to, String logLine) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        System.out.println(logLine + code);
    }

    private void checkCode(String to, String code) {
        if (code == null || !code.equals(codes.get(to))) {
            throw form("code", "验证码错误");
        }
    }

    // ---- profile ----

    /** Applying (a fan or rejected applicant sending a name) moves the user to artist_pending. */
    private Object modifyMe(Req r) {
        JsonObject u = me(r);
        String name = r.b("name");
        if (name != null && name.trim().isEmpty()) {
            throw form("name", "姓名不能为空");
        }
        String college = r.b("college_id");
        if (college != null && !college.isEmpty() && store.get("colleges", college) == null) {
            throw form("college_id", "学校不存在");
        }
        for (String k : PROFILE_FIELDS) {
            if (r.b(k) != null) {
                u.addProperty(k, r.b(k));
            }
        }
        String status = str(u, "status");
        if (name != null && "fan".equals(str(u, "type")) && (status.equals("new_artist") || status.equals("artist_rejected"))) {
            u.addProperty("status", "artist_pending");
            System.out.println("User " + str(u, "id") + " applied to become an artist");
        }
        u.addProperty("updated_at", Store.now());
        return store.userJson(u);
    }

    /** The app sends the user's password as old_password and the one to take its place as new_password. */
    private Object changePassword(Req r) {
        JsonObject u = me(r);
        String password = r.b("new_password");
        if (password == null || password.isEmpty()) {
            throw fail(422, "密码不能为空");
        }
        if (!str(u, "password").equals(r.b("old_password"))) {
            throw fail(422, "旧密码错误");
        }
        if (password.length() < 6) {
            throw fail(422, "密码至少6位");
        }
        u.addProperty("password", password);
        return new JsonObject();
    }

    private Object changePhone(Req r) {
        JsonObject u = me(r);
        String phone = r.b("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw form("phone", "手机号格式不正确");
        }
        JsonObject other = store.userByLogin(phone);
        if (other != null && other != u) {
            throw form("phone", "该手机号已被使用");
        }
        checkCode(phone, r.b("code"));
        codes.remove(phone);
        u.addProperty("phone", phone);
        return store.userJson(u);
    }

    // ---- lists that only other people fill ----

    private Object colleges(Req r) {
        known(r);
        JsonArray a = new JsonArray();
        for (JsonObject c : store.table("colleges").values()) {
            a.add(c);
        }
        return a;
    }

    /** Filtered by the picker's title (the category group) and, when given, the parent id. */
    private Object categories(Req r) {
        known(r);
        JsonArray a = new JsonArray();
        for (JsonObject c : store.table("categories").values()) {
            if ((r.q("title").isEmpty() || r.q("title").equals(str(c, "group")))
                    && (r.q("parent_id").isEmpty() || r.q("parent_id").equals(str(c, "parent_id")))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("title", str(c, "title"));
                a.add(o);
            }
        }
        return a;
    }

    private Object notifications(Req r) {
        String me = str(me(r), "id");
        List<JsonObject> list = store.newest("notifications", n -> str(n, "user_id").equals(me));
        int perPage = number(r.q("per_page"), 20);
        int from = Math.min(list.size(), (Math.max(number(r.q("page"), 1), 1) - 1) * perPage);
        JsonArray a = new JsonArray();
        for (JsonObject n : list.subList(from, Math.min(list.size(), from + perPage))) {
            a.add(store.notificationJson(n));
        }
        return a;
    }

    /** Inquiries about the signed-in artist's works. */
    private Object inquiries(Req r) {
        String me = str(me(r), "id");
        JsonArray a = new JsonArray();
        for (JsonObject i : store.newest("inquiries", i -> str(store.get("arts", str(i, "art_id")), "user_id").equals(me))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(i, "id"));
            o.addProperty("created_at", str(i, "created_at"));
            o.add("art", store.artJson(store.get("arts", str(i, "art_id")), false, false));
            a.add(o);
        }
        return a;
    }

    /** state: absent for all, "ship_pending"/"ship_processing" for that shipment state, else the state itself. */
    private Object sellerOrders(Req r) {
        String me = str(me(r), "id");
        String state = r.q("state").replaceFirst("^ship_", "");
        List<JsonObject> list = store.newest("orders", o -> str(o, "seller_id").equals(me)
                && (state.isEmpty() || state.equals(str(o, "shipment_state"))));
        return page(r, list, store::orderJson);
    }

    // ---- works, pictures, albums ----

    private Object userArts(Req r, String userId) {
        known(r);
        return page(r, store.newest("arts", a -> str(a, "user_id").equals(userId)), a -> store.artJson(a, false, false));
    }

    private Object artDetail(Req r, String id) {
        known(r);
        return store.artJson(found(store.get("arts", id), "作品不存在"),
                "true".equals(r.q("include_user")), "true".equals(r.q("include_pictures")));
    }

    private Object postArt(Req r) {
        JsonObject u = me(r);
        if ("fan".equals(str(u, "type"))) {
            throw fail(403, "只有艺术家可以发布作品");
        }
        JsonObject art = new JsonObject();
        art.addProperty("user_id", str(u, "id"));
        art.addProperty("sale_state", number(r.b("artist_price"), 0) > 0 ? "on_sale_pending" : "not_sale");
        art.addProperty("damage_note", "");
        art.addProperty("cover", "");
        writeArt(r, art, u);
        if (str(art, "title").isEmpty()) {
            throw fail(422, "作品名称不能为空");
        }
        store.add("arts", art);
        if (r.body.has("pictures")) {
            for (JsonElement e : r.body.getAsJsonArray("pictures")) {
                addPicture(art, e.getAsJsonObject());
            }
        }
        return store.artJson(art, true, true);
    }

    private Object modifyArt(Req r, String id) {
        JsonObject u = me(r);
        JsonObject art = own(u, found(store.get("arts", id), "作品不存在"));
        if (r.b("title") != null && r.b("title").trim().isEmpty()) {
            throw fail(422, "作品名称不能为空");
        }
        writeArt(r, art, u);
        return store.artJson(art, true, true);
    }

    /** Copies the fields present in the request (nulls are left out by the app) onto the work. */
    private void writeArt(Req r, JsonObject art, JsonObject u) {
        String album = r.b("album_id");
        if (album != null && !str(store.get("albums", album), "user_id").equals(str(u, "id"))) {
            throw fail(422, "请选择自己的作品集");
        }
        for (String k : ART_FIELDS) {
            if (r.b(k) != null) {
                art.addProperty(k, r.b(k));
            }
        }
        // The edit screen sends the date as it shows it, e.g. "2016年3月1日".
        Matcher date = Pattern.compile("(\\d+)年(\\d+)月(\\d+)日").matcher(str(art, "created_at"));
        if (date.matches()) {
            art.addProperty("created_at", String.format("%s-%02d-%02dT00:00:00Z", date.group(1),
                    Integer.parseInt(date.group(2)), Integer.parseInt(date.group(3))));
        }
        // is_damaged is the damage note, or "false" for an undamaged work.
        String damaged = r.b("is_damaged");
        if (damaged != null) {
            art.addProperty("damage_note", damaged.equals("false") ? "" : damaged);
        }
    }

    private Object deleteArt(Req r, String id) {
        JsonObject art = own(me(r), found(store.get("arts", id), "作品不存在"));
        for (JsonObject o : store.table("orders").values()) {
            for (JsonElement e : o.getAsJsonArray("lineitems")) {
                if (str(e.getAsJsonObject(), "art_id").equals(id)) {
                    throw fail(422, "作品已有订单，不能删除");
                }
            }
        }
        store.table("arts").remove(id);
        store.table("pictures").values().removeIf(p -> str(p, "pictureable_id").equals(id));
        store.table("comments").values().removeIf(c -> str(c, "commentable_id").equals(id));
        return store.artJson(art, false, false);
    }

    private Object addPicture(Req r) {
        JsonObject u = me(r);
        if (!"art".equals(r.b("pictureable_type"))) {
            throw fail(422, "pictureable_type 只能是 art");
        }
        JsonObject art = own(u, found(store.get("arts", r.b("pictureable_id")), "作品不存在"));
        return store.pictureJson(addPicture(art, r.body));
    }

    private JsonObject addPicture(JsonObject art, JsonObject body) {
        String source = str(body, "source");
        if (source.isEmpty()) {
            throw fail(422, "图片地址不能为空");
        }
        JsonObject p = new JsonObject();
        p.addProperty("source", source);
        p.addProperty("width", str(body, "width"));
        p.addProperty("height", str(body, "height"));
        p.addProperty("pictureable_type", "art");
        p.addProperty("pictureable_id", str(art, "id"));
        if (str(art, "cover").isEmpty()) {
            art.addProperty("cover", source);
        }
        return store.add("pictures", p);
    }

    /** A work whose cover was the deleted picture takes its first remaining picture as cover. */
    private Object deletePicture(Req r, String id) {
        JsonObject p = found(store.get("pictures", id), "图片不存在");
        JsonObject art = own(me(r), store.get("arts", str(p, "pictureable_id")));
        store.table("pictures").remove(id);
        if (str(art, "cover").equals(str(p, "source"))) {
            art.addProperty("cover", "");
            for (JsonObject o : store.table("pictures").values()) {
                if (str(o, "pictureable_id").equals(str(art, "id")) && str(art, "cover").isEmpty()) {
                    art.addProperty("cover", str(o, "source"));
                }
            }
        }
        return store.pictureJson(p);
    }

    private Object albums(Req r) {
        String me = str(me(r), "id");
        return page(r, store.newest("albums", a -> str(a, "user_id").equals(me)
                && (r.q("type").isEmpty() || r.q("type").equals(str(a, "type")))), store::albumJson);
    }

    private Object addAlbum(Req r) {
        JsonObject u = me(r);
        String title = r.b("title");
        if (title == null || title.trim().isEmpty()) {
            throw fail(422, "作品集名称不能为空");
        }
        JsonObject album = new JsonObject();
        album.addProperty("user_id", str(u, "id"));
        album.addProperty("title", title);
        album.addProperty("desc", r.b("desc") == null ? "" : r.b("desc"));
        album.addProperty("type", "art");
        album.addProperty("created_at", Store.now());
        return store.albumJson(store.add("albums", album));
    }

    /** "before" is not used: the app sends its "after" cursor there too. */
    private Object albumItems(Req r, String id) {
        known(r);
        found(store.get("albums", id), "作品集不存在");
        return page(r, store.newest("arts", a -> str(a, "album_id").equals(id)), a -> store.artJson(a, false, false));
    }

    // ---- comments ----

    private Object comments(Req r) {
        known(r);
        boolean withUser = "true".equals(r.q("include_user"));
        return page(r, store.newest("comments", c -> str(c, "commentable_id").equals(r.q("commentable_id"))
                && str(c, "commentable_type").equals(r.q("commentable_type"))), c -> store.commentJson(c, withUser));
    }

    private Object addComment(Req r) {
        JsonObject u = me(r);
        String body = r.b("body");
        if (body == null || body.trim().isEmpty()) {
            throw fail(422, "评论内容不能为空");
        }
        if (!"art".equals(r.b("commentable_type"))) {
            throw fail(422, "commentable_type 只能是 art");
        }
        found(store.get("arts", r.b("commentable_id")), "作品不存在");
        String parent = r.b("parent_id");
        if (parent != null && !parent.isEmpty()) {
            found(store.get("comments", parent), "回复的评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("body", body);
        c.addProperty("parent_id", parent == null ? "" : parent);
        c.addProperty("commentable_id", r.b("commentable_id"));
        c.addProperty("commentable_type", "art");
        c.addProperty("created_at", Store.now());
        JsonObject user = new JsonObject();
        user.addProperty("id", str(u, "id"));
        user.addProperty("name", str(u, "name"));
        user.addProperty("avatar", str(u, "avatar"));
        c.add("user", user);
        return store.commentJson(store.add("comments", c), true);
    }

    // ---- orders and shipments ----

    private Object postShipment(Req r) {
        JsonObject u = me(r);
        JsonObject order = seller(u, found(store.get("orders", r.b("order_id")), "订单不存在"));
        if (!"pending".equals(str(order, "shipment_state"))) {
            throw fail(422, "该订单已发货");
        }
        String number = r.b("number");
        if (number == null || number.trim().isEmpty()) {
            throw fail(422, "请填写运单号");
        }
        if (r.b("type") == null || !store.carriers.has(r.b("type"))) {
            throw fail(422, "不支持的快递公司");
        }
        JsonObject s = new JsonObject();
        s.addProperty("order_id", str(order, "id"));
        s.addProperty("type", r.b("type"));
        s.addProperty("number", number.trim());
        s.addProperty("time", r.b("time") == null ? Store.now() : r.b("time"));
        store.add("shipments", s);
        order.addProperty("shipment_state", "processing");
        return store.shipmentJson(s);
    }

    private Object shipments(Req r, String orderId) {
        seller(me(r), found(store.get("orders", orderId), "订单不存在"));
        JsonArray a = new JsonArray();
        for (JsonObject s : store.table("shipments").values()) {
            if (str(s, "order_id").equals(orderId)) {
                a.add(store.shipmentJson(s));
            }
        }
        return a;
    }

    private Object express(Req r) {
        known(r);
        shipment(r);
        JsonObject o = new JsonObject();
        o.addProperty("url", "http://" + r.host + "/express?no=" + encode(r.q("no")) + "&type=" + encode(r.q("type")));
        return o;
    }

    /** The page the express URL opens: the shipment as this stand-in knows it. */
    private Object expressPage(Req r) {
        JsonObject s;
        try {
            s = shipment(r);
        } catch (Fail f) {
            return html(404, "<p>" + escape(f.message.getAsString()) + "</p>");
        }
        JsonObject order = store.get("orders", str(s, "order_id"));
        return html(200, "<table>"
                + "<tr><th>运单号</th><td>" + escape(str(s, "number")) + "</td></tr>"
                + "<tr><th>快递公司</th><td>" + escape(str(store.carriers, str(s, "type"))) + "</td></tr>"
                + "<tr><th>订单号</th><td>" + escape(str(order, "id")) + "</td></tr>"
                + "<tr><th>状态</th><td>" + escape(str(order, "shipment_state")) + "</td></tr>"
                + "<tr><th>发货时间</th><td>" + escape(str(s, "time")) + "</td></tr></table>");
    }

    private JsonObject shipment(Req r) {
        for (JsonObject s : store.table("shipments").values()) {
            if (str(s, "number").equals(r.q("no")) && str(s, "type").equals(r.q("type"))) {
                return s;
            }
        }
        throw fail(404, "没有这个运单");
    }

    private static Raw html(int status, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>物流信息</title></head><body><h1>物流信息</h1>"
                + body + "</body></html>";
        return new Raw(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- feedback ----

    private Object feedback(Req r) {
        JsonObject u = me(r);
        if (r.b("content") == null || r.b("content").trim().isEmpty()) {
            throw fail(422, "反馈内容不能为空");
        }
        JsonObject f = r.body;
        f.addProperty("user_id", str(u, "id"));
        f.addProperty("created_at", Store.now());
        store.add("feedback", f);
        System.out.println("Feedback " + str(f, "id") + " from user " + str(u, "id") + ": " + r.b("content"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(f, "id"));
        return o;
    }

    // ---- uploads (UpYun stand-in) and files ----

    /** qty × {bucket, policy, signature, prefix}; prefix + the path an upload returns is a URL served here. */
    private Object requestSign(Req r) {
        me(r);
        int qty = number(r.q("qty"), 0);
        if (qty < 1 || qty > 20) {
            throw fail(422, "qty 必须在1到20之间");
        }
        JsonArray a = new JsonArray();
        for (int i = 0; i < qty; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("bucket", BUCKET);
            p.addProperty("save-key", "/" + store.newId() + ".jpg");
            p.addProperty("expiration", System.currentTimeMillis() / 1000 + 3600);
            String policy = Base64.getEncoder().encodeToString(p.toString().getBytes(StandardCharsets.UTF_8));
            String signature = md5(policy + "&" + secret);
            signatures.put(policy, signature);
            JsonObject o = new JsonObject();
            o.addProperty("bucket", BUCKET);
            o.addProperty("policy", policy);
            o.addProperty("signature", signature);
            o.addProperty("prefix", "http://" + r.host + "/files/" + BUCKET);
            a.add(o);
        }
        return a;
    }

    /** POST /upyun/{bucket}?policy=..&signature=.. with the file's bytes as the body. */
    private Object upload(Req r, String bucket) {
        // Unlike UpYun's form API, which takes the policy, the signature and the file as multipart
        // form fields and rejects a policy whose expiration has passed, this stub reads the policy
        // and signature from the query string, takes the whole raw body as the file and never
        // checks the expiration it wrote into the policy. It accepts only a policy whose signature
        // it issued itself, and keeps the file in memory in the Store.
        String signature = signatures.get(r.q("policy"));
        if (signature == null || !signature.equals(r.q("signature"))) {
            throw fail(401, "policy 或 signature 无效");
        }
        JsonObject policy = new com.google.gson.JsonParser().parse(
                new String(Base64.getDecoder().decode(r.q("policy")), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!bucket.equals(str(policy, "bucket"))) {
            throw fail(401, "bucket 与 policy 不符");
        }
        if (r.raw.length == 0) {
            throw fail(400, "文件为空");
        }
        String path = str(policy, "save-key");
        store.files.put("/files/" + bucket + path, r.raw);
        JsonObject o = new JsonObject();
        o.addProperty("url", path);
        return o;
    }

    /** A served file; an image size suffix such as "!140x140" is accepted and ignored. */
    private Object file(String path) {
        byte[] bytes = store.files.get(path);
        if (bytes == null) {
            throw fail(404, "文件不存在");
        }
        boolean png = bytes.length > 1 && bytes[0] == (byte) 0x89 && bytes[1] == 'P';
        return new Raw(200, png ? "image/png" : "image/jpeg", bytes);
    }

    // ---- helpers ----

    /** The signed-in user of the request's token; 401 otherwise. */
    private JsonObject me(Req r) {
        JsonObject u = userOf(r);
        if (u == null) {
            throw fail(401, "请先登录");
        }
        return u;
    }

    private JsonObject userOf(Req r) {
        return r.auth == null ? null : store.get("users", userTokens.get(r.auth));
    }

    /** The app token or a user token; 401 otherwise. */
    private void known(Req r) {
        if (!appTokens.contains(r.auth) && userOf(r) == null) {
            throw fail(401, "令牌无效");
        }
    }

    private static JsonObject found(JsonObject o, String message) {
        if (o == null) {
            throw fail(404, message);
        }
        return o;
    }

    private static JsonObject own(JsonObject u, JsonObject art) {
        if (!str(art, "user_id").equals(str(u, "id"))) {
            throw fail(403, "这不是你的作品");
        }
        return art;
    }

    private static JsonObject seller(JsonObject u, JsonObject order) {
        if (!str(order, "seller_id").equals(str(u, "id"))) {
            throw fail(403, "这不是你的订单");
        }
        return order;
    }

    /** A page of list from the item after the "after" cursor; cursors are item ids, "" on the last page. */
    private static JsonObject page(Req r, List<JsonObject> list, Function<JsonObject, JsonElement> view) {
        int limit = Math.max(1, number(r.q("limit"), 10));
        int start = 0;
        for (int i = 0; i < list.size() && !r.q("after").isEmpty(); i++) {
            if (str(list.get(i), "id").equals(r.q("after"))) {
                start = i + 1;
            }
        }
        int end = Math.min(list.size(), start + limit);
        JsonArray data = new JsonArray();
        for (JsonObject o : list.subList(start, end)) {
            data.add(view.apply(o));
        }
        String after = end < list.size() ? str(list.get(end - 1), "id") : "";
        StringBuilder next = new StringBuilder();
        if (!after.isEmpty()) {
            Map<String, String> q = new HashMap<>(r.query);
            q.put("after", after);
            for (Map.Entry<String, String> e : q.entrySet()) {
                next.append(next.length() == 0 ? "http://" + r.host + r.path + "?" : "&")
                        .append(e.getKey()).append('=').append(encode(e.getValue()));
            }
        }
        JsonObject cursors = new JsonObject();
        cursors.addProperty("after", after);
        JsonObject paging = new JsonObject();
        paging.add("cursors", cursors);
        paging.addProperty("next", next.toString());
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("paging", paging);
        return o;
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String[] match(Req r, String method, String regex) {
        Matcher m = Pattern.compile(regex).matcher(r.path);
        if (!r.method.equals(method) || !m.matches()) {
            return null;
        }
        String[] groups = new String[m.groupCount() + 1];
        for (int i = 0; i <= m.groupCount(); i++) {
            groups[i] = m.group(i);
        }
        return groups;
    }

    static Fail fail(int status, String message) {
        return new Fail(status, new JsonPrimitive(message));
    }

    /** A form error as the app's handleErrorList reads it: {"message": {"<field>": "..."}} with 422. */
    static Fail form(String field, String message) {
        JsonObject o = new JsonObject();
        o.addProperty(field, message);
        return new Fail(422, o);
    }
}
