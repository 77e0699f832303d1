/*
 * Stand-in for the app's backend, written for local runs and tests; it is not the real service.
 * Main: starts the stand-in's HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) and turns each
 * exchange into a call on Api. Settings (Java system properties): artshop.port (default 8089),
 * artshop.seed (default stubs/server/seed.json), artshop.key and artshop.secret (the app keys that
 * /auth/app_auth accepts; default the app's own Constants values).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class Main {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Api api;

    private Main(Api api) {
        this.api = api;
    }

    /** Starts the server on the set port, with the state read from the seed file. */
    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("artshop.port", 8089);
        Api api = new Api(new Store(System.getProperty("artshop.seed", "stubs/server/seed.json")),
                System.getProperty("artshop.key", "YOUR_APP_KEY"), System.getProperty("artshop.secret", "YOUR_APP_SECRET"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", new Main(api)::exchange);
        http.start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port);
    }

    /** One request; the default executor runs them one at a time, so the state needs no locks. */
    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Api.Req r = read(ex);
            Object reply = api.route(r);
            if (reply instanceof Api.Raw) {
                Api.Raw raw = (Api.Raw) reply;
                status = raw.status;
                type = raw.type;
                out = raw.bytes;
            } else {
                out = json((JsonElement) reply, r.host);
            }
        } catch (Api.Fail f) {
            status = f.status;
            out = error(f.message);
        } catch (JsonParseException | IllegalStateException | NumberFormatException | ClassCastException e) {
            status = 400;
            out = error(GSON.toJsonTree("请求格式错误: " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = error(GSON.toJsonTree(String.valueOf(e)));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] error(JsonElement message) {
        JsonObject o = new JsonObject();
        o.add("message", message);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** Paths of served files are kept relative ("/files/..."); a reply makes them absolute on the host asked. */
    private static byte[] json(JsonElement e, String host) {
        return GSON.toJson(e).replace("\"/files/", "\"http://" + host + "/files/").getBytes(StandardCharsets.UTF_8);
    }

    private Api.Req read(HttpExchange ex) throws IOException {
        Api.Req r = new Api.Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceAll("(.)/+$", "$1");
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    r.query.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                }
            }
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        r.raw = buf.toByteArray();
        String text = new String(r.raw, StandardCharsets.UTF_8).trim();
        r.body = text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
        return r;
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }
}
