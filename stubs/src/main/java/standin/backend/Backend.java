/*
 * Stand-in for the app's backend servers, which can't be had here. A small HTTP server (JDK's
 * com.sun.net.httpserver) that the app reaches through the JVM's proxy setting
 * (http.proxyHost / http.proxyPort), so every host name and address in the code lands here with
 * its original host and path. It answers the endpoints the jobs call from the data files in
 * stubs/backend and from each request's own fields. Sign-in is a plain stand-in; ordering and
 * payment always answer unpaid.
 */
package standin.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Backend {

    /** A registered account: mobile, and the token of its last login. */
    static class Account {
        String mobile;
        String token = "";
        String nickName = "";
        String sex = "0";
        String headPhoto = "";
        String province = "";
        String cdnType = "";
    }

    /** One area's endpoints: answers a request, or null when the path is not its own. */
    public interface Api {
        String answer(String path, Map<String, String> params, HttpExchange exchange) throws Exception;
    }

    final File dataDir;
    private final HttpServer server;
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final List<Api> apis = new ArrayList<>();
    private final AccountApi account = new AccountApi(this);
    private final CatalogueApi catalogue = new CatalogueApi(this);
    private final PlaybackApi playback = new PlaybackApi(this);

    public Backend(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        register(account);
        register(catalogue);
        register(playback);
    }

    public AccountApi account() {
        return account;
    }

    public CatalogueApi catalogue() {
        return catalogue;
    }

    public PlaybackApi playback() {
        return playback;
    }

    /** Adds an area's endpoints; the first Api that answers a request wins. */
    public void register(Api api) {
        apis.add(api);
    }

    /** Starts the server and points this JVM's HTTP proxy setting and the QoE and analytics upload settings at it. */
    public static Backend startForThisJvm(File dataDir) throws IOException {
        Backend backend = new Backend(dataDir, 0);
        backend.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        System.setProperty("http.nonProxyHosts", "");
        // The QoE uploads go out over https with their own client, which ignores the proxy.
        if (System.getProperty("speedvideo.upload.url") == null) {
            System.setProperty("speedvideo.upload.url", "http://127.0.0.1:" + backend.port()
                    + "/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload");
        }
        // The analytics posts go out over https too.
        if (System.getProperty("hmt.collect.url") == null) {
            System.setProperty("hmt.collect.url", "http://127.0.0.1:" + backend.port() + "/hmt/collect");
        }
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        try {
            Map<String, String> params = params(exchange);
            if (path.endsWith("/start/queryInitMessage")) {
                answer = initMessage(params);
            } else if (path.endsWith("/queryNetIp")) {
                JsonObject ip = new JsonObject();
                ip.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                JsonObject reply = new JsonObject();
                reply.addProperty("code", "0");
                reply.add("data", ip);
                answer = reply.toString();
            } else {
                answer = null;
                for (Api api : apis) {
                    answer = api.answer(path, params, exchange);
                    if (answer != null) {
                        break;
                    }
                }
            }
            if (answer == null) {
                send(exchange, 404, "{\"status\":\"404\",\"message\":\"no such endpoint: " + path + "\"}");
                return;
            }
        } catch (Exception e) {
            send(exchange, 500, "{\"status\":\"500\",\"message\":\"" + e + "\"}");
            return;
        }
        if (exchange.getResponseCode() == -1) {
            send(exchange, 200, answer);
        }
    }

    /** Init message: the data file, with the caller's user info when its mobile and token match an account. */
    private String initMessage(Map<String, String> params) throws IOException {
        JsonObject answer = data("initMessage.json");
        String mobile = params.getOrDefault("mobile", "");
        if (!mobile.isEmpty()) {
            Account account = accounts.get(mobile);
            if (account == null || !account.token.equals(params.getOrDefault("token", ""))) {
                return status("98", "登录已过期，请重新登录");
            }
            JsonObject user = new JsonObject();
            user.addProperty("nick_name", account.nickName);
            user.addProperty("sex", account.sex);
            user.addProperty("userHeadPhoto", account.headPhoto);
            user.addProperty("province", account.province);
            user.addProperty("cdnType", account.cdnType);
            answer.add("userInfo", user);
        }
        return answer.toString();
    }

    public static String status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer.toString();
    }

    /** A data file of stubs/backend as JSON. */
    public JsonObject data(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** Query and form parameters; an encrypted "code" parameter is decoded into its fields. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, params);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        String code = params.remove("code");
        if (code != null) {
            // Fields are "name=value" joined by ";"; a value may itself hold ";".
            for (String field : decode(URLDecoder.decode(code, "UTF-8")).split(";(?=[A-Za-z_][A-Za-z0-9_]*=)")) {
                int eq = field.indexOf('=');
                if (eq > 0) {
                    params.put(field.substring(0, eq), field.substring(eq + 1));
                }
            }
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Reverses the app's parameter encryption: DES/ECB/PKCS5 with the APPInfo key (first 8 bytes), Base64. */
    static String decode(String code) {
        try {
            String key = System.getenv().getOrDefault("CONFIG_PARAMS_GETAPPINFO", "");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(code)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("code does not decode", e);
        }
    }

    /** All the bytes of a request body. */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
