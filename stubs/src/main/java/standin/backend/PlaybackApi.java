/*
 * Part of the backend stand-in (see Backend): playback, ordering and statistics.
 * - EPG sign-in, a plain stand-in: the EDS address, an EncryToken, access and refresh tokens, each a
 *   fresh random value that later calls must bring back; an EPG user exists once openAccount opened it.
 * - Play URLs for a valid access token: HLS streams in several bitrates served by this backend, the
 *   signed dispatch request, and the master and media playlists of every stream it handed out.
 * - Billing is not rebuilt: no valid orders, and every order call is refused.
 * - Programme bookings, user actions, QoE uploads and analytics batches are stored for tests to read.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PlaybackApi implements Backend.Api {

    private static final int[] BITRATES = {400, 800, 2000};
    private static final int SEGMENT_SECONDS = 10;
    private static final int SEGMENTS = 3;
    private static final long TOKEN_SECONDS = 7200;
    private static final int TIMESHIFT_SECONDS = 7200;
    private static final String REFUSED = "订购服务暂不可用";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One EPG sign-in: its user and its current token pair. */
    private static class Session {
        String userId;
        String accessToken;
        String refreshToken;
        long expiresAt;
    }

    private final Backend backend;
    private final Set<String> epgUsers = ConcurrentHashMap.newKeySet();
    private final Map<String, String> encryTokens = new ConcurrentHashMap<>();
    private final Map<String, Session> byAccessToken = new ConcurrentHashMap<>();
    private final Map<String, Session> byRefreshToken = new ConcurrentHashMap<>();
    /** Streams handed out, as "vod/ID" or "live/CODE". */
    private final Set<String> streams = ConcurrentHashMap.newKeySet();
    private final List<JsonObject> userActions = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> bookings = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> strInfos = new CopyOnWriteArrayList<>();
    private final List<String> qoeUploads = new CopyOnWriteArrayList<>();
    private final List<JsonObject> analyticsBatches = new CopyOnWriteArrayList<>();

    PlaybackApi(Backend backend) {
        this.backend = backend;
    }

    /** Each user action record received by sendUserAction, in arrival order. */
    public List<JsonObject> userActions() {
        return Collections.unmodifiableList(userActions);
    }

    /** Each programme booking: cid, time, programId, programName, mobile. */
    public List<Map<String, String>> bookings() {
        return Collections.unmodifiableList(bookings);
    }

    /** Each sendStrInfo call: strInfo, version, mobile, sourceId. */
    public List<Map<String, String>> strInfos() {
        return Collections.unmodifiableList(strInfos);
    }

    /** The videoTestData field of each QoE upload. */
    public List<String> qoeUploads() {
        return Collections.unmodifiableList(qoeUploads);
    }

    /** Each analytics batch, unzipped: app_key and data. */
    public List<JsonObject> analyticsBatches() {
        return Collections.unmodifiableList(analyticsBatches);
    }

    @Override
    public String answer(String path, Map<String, String> params, HttpExchange exchange) throws Exception {
        if (path.endsWith("/EDS/jsp/AuthenticationURL")) {
            JsonObject answer = new JsonObject();
            boolean login = "Login".equals(params.get("Action")) && !params.getOrDefault("UserID", "").isEmpty();
            answer.addProperty("epgurl", login ? base() + "/EPG/jsp/index.jsp" : "");
            return answer.toString();
        } else if (path.endsWith("/oauth/v2/authorize")) {
            return encryToken(params);
        } else if (path.endsWith("/oauth/v2/token")) {
            return "refresh_token".equals(params.get("grant_type")) ? refresh(params) : accessToken(params);
        } else if (path.endsWith("/huawei/openAccount")) {
            return openAccount(params);
        } else if (path.endsWith("/interEpg/user/default/authorize")) {
            return vodUrls(exchange);
        } else if (path.endsWith("/interEpg/channellist/batch")) {
            return channels(exchange);
        } else if (path.startsWith("/fifa/")) {
            return dispatch(exchange.getRequestURI(), params);
        } else if (path.startsWith("/hls/") && path.endsWith(".m3u8")) {
            return playlist(path);
        } else if (path.endsWith("/charge/queryOrderRecord")) {
            return emptyList("orders");
        } else if (path.endsWith("/1.1.4/orderRecords")) {
            return emptyList("data");
        } else if (path.endsWith("/personalProductList")) {
            return emptyList("products");
        } else if (path.endsWith("/charge/queryProducts") || path.endsWith("/charge/queryRecommendProducts")) {
            return products(params, false);
        } else if (path.endsWith("/charge/queryRelateProducts") || path.endsWith("/charge/queryBottomProducts")) {
            return products(params, true);
        } else if (path.endsWith("/autoCharge")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("message", REFUSED);
            answer.addProperty("isCharge", "0");
            answer.addProperty("todayCharge", "0");
            return answer.toString();
        } else if (path.endsWith("/charge/orderProduct")) {
            return Backend.status("1", REFUSED);
        } else if (path.endsWith("/videoif/order.do") || path.endsWith("/videoif/cancelOrder.do")
                || path.endsWith("/order/wotvorder")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("resultcode", "-1");
            answer.addProperty("errorinfo", REFUSED);
            answer.addProperty("videoid", params.getOrDefault("videoid", ""));
            return answer.toString();
        } else if (path.endsWith("/record/orderVideo")) {
            bookings.add(fields(params, "cid", "time", "programId", "programName", "mobile"));
            return Backend.status("0", "预约成功");
        } else if (path.endsWith("/1.2.0/sendUserAction")) {
            JsonElement actions = new JsonParser().parse(params.getOrDefault("userActions", ""));
            if (!actions.isJsonArray()) {
                return Backend.status("1", "userActions is not a list");
            }
            for (JsonElement action : actions.getAsJsonArray()) {
                userActions.add(action.getAsJsonObject());
            }
            return Backend.status("0", "success");
        } else if (path.endsWith("/video/sendStrInfo")) {
            strInfos.add(fields(params, "strInfo", "version", "mobile", "sourceId"));
            return Backend.status("0", "success");
        } else if (path.endsWith("/WebApiVideoRecordsUpload/upload")) {
            String data = params.get("videoTestData");
            if (data == null || data.isEmpty()) {
                return "{\"result\":\"failed\",\"message\":\"no videoTestData\"}";
            }
            qoeUploads.add(data);
            return "{\"result\":\"success\"}";
        } else if (path.endsWith("/hmt/collect")) {
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            analyticsBatches.add(new JsonParser().parse(new String(Backend.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject());
            return Backend.status("0", "success");
        }
        return null;
    }

    private String base() {
        return "http://127.0.0.1:" + backend.port();
    }

    /** Step one of the EPG sign-in: a one-time EncryToken for the user, for a known client id. */
    private String encryToken(Map<String, String> params) {
        String userId = params.getOrDefault("userid", "");
        if (!"EncryToken".equals(params.get("response_type")) || userId.isEmpty()
                || !setting("GETCLIENTID").equals(params.getOrDefault("client_id", ""))) {
            return "{\"error\":\"invalid_request\"}";
        }
        String token = randomToken();
        encryTokens.put(token, userId);
        JsonObject answer = new JsonObject();
        answer.addProperty("EncryToken", token);
        return answer.toString();
    }

    /**
     * Step two: authinfo is "serial$EncryToken$UserID$device$ip$mac$Reserved$OTT", 3DES-encrypted with
     * the HW key and hex-encoded; its EncryToken must be one issued to that user.
     */
    private String accessToken(Map<String, String> params) {
        String userId = params.getOrDefault("UserID", "");
        String[] info;
        try {
            byte[] key = Arrays.copyOf(setting("GETHWINFO").getBytes(StandardCharsets.UTF_8), 24);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            String hex = params.getOrDefault("authinfo", "");
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            info = new String(cipher.doFinal(bytes), StandardCharsets.UTF_8).split("\\$");
        } catch (Exception e) {
            return "{\"error\":\"invalid_authinfo\"}";
        }
        if (info.length < 3 || !userId.equals(info[2]) || !userId.equals(encryTokens.remove(info[1]))
                || !setting("GETCLIENTID").equals(params.getOrDefault("client_id", ""))) {
            return "{\"error\":\"invalid_grant\"}";
        }
        if (!epgUsers.contains(userId)) {
            return "{\"error\":\"user_notexist\"}";
        }
        Session session = new Session();
        session.userId = userId;
        return issue(session);
    }

    private String refresh(Map<String, String> params) {
        Session session = byRefreshToken.remove(params.getOrDefault("refresh_token", ""));
        if (session == null || !setting("GETCLIENTID").equals(params.getOrDefault("client_id", ""))
                || !setting("GETCLIENTSECRET").equals(params.getOrDefault("client_secret", ""))) {
            return "{\"error\":\"invalid_grant\"}";
        }
        byAccessToken.remove(session.accessToken);
        return issue(session);
    }

    private String issue(Session session) {
        session.accessToken = randomToken();
        session.refreshToken = randomToken();
        session.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        byAccessToken.put(session.accessToken, session);
        byRefreshToken.put(session.refreshToken, session);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", session.accessToken);
        answer.addProperty("refresh_token", session.refreshToken);
        answer.addProperty("expires_in", TOKEN_SECONDS);
        return answer.toString();
    }

    /** Opens the EPG account of the user named by "mobile", for a caller signed in to the app. */
    private String openAccount(Map<String, String> params) {
        String user = params.getOrDefault("mobile", "");
        String token = params.getOrDefault("token", "");
        boolean signedIn = false;
        for (Backend.Account account : backend.accounts.values()) {
            signedIn |= !token.isEmpty() && token.equals(account.token);
        }
        if (user.isEmpty() || !signedIn) {
            return Backend.status("98", "登录已过期，请重新登录");
        }
        epgUsers.add(user);
        return Backend.status("0", "开户成功");
    }

    /** The session of the request's Authorization header, when it is live. */
    private Session session(HttpExchange exchange) {
        Session session = byAccessToken.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
        return session != null && session.expiresAt > System.currentTimeMillis() ? session : null;
    }

    /** VOD play URLs: one media playlist per bitrate of the video asked for. */
    private String vodUrls(HttpExchange exchange) throws IOException {
        JsonObject request = new JsonParser().parse(new String(Backend.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
        if (session(exchange) == null) {
            return "{\"error\":\"invalid_token\"}";
        }
        String cid = request.has("cid") ? request.get("cid").getAsString() : "";
        JsonArray urls = new JsonArray();
        if (!cid.isEmpty()) {
            streams.add("vod/" + cid);
            for (int bitrate : BITRATES) {
                JsonObject url = new JsonObject();
                url.addProperty("mediacode", cid);
                url.addProperty("bitrate", String.valueOf(bitrate));
                url.addProperty("playurl", base() + "/hls/vod/" + cid + "/" + bitrate + "/" + cid + ".m3u8");
                urls.add(url);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("videoUrls", urls);
        return answer.toString();
    }

    /** Live channels by code: a master playlist to play, and a media playlist for time-shift. */
    private String channels(HttpExchange exchange) throws IOException {
        JsonObject request = new JsonParser().parse(new String(Backend.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
        if (session(exchange) == null) {
            return "{\"error\":\"invalid_token\"}";
        }
        JsonArray channels = new JsonArray();
        String codes = request.has("channelcodes") ? request.get("channelcodes").getAsString() : "";
        for (String code : codes.split(",")) {
            if (code.trim().isEmpty()) {
                continue;
            }
            code = code.trim();
            streams.add("live/" + code);
            JsonObject channel = new JsonObject();
            channel.addProperty("channelcode", code);
            channel.addProperty("channelname", code);
            channel.addProperty("channelindex", String.valueOf(channels.size() + 1));
            channel.addProperty("channelpurchased", "0");
            channel.addProperty("channelurl", base() + "/hls/live/" + code + "/index.m3u8");
            channel.addProperty("timeshift", "1");
            channel.addProperty("timeshifturl", base() + "/hls/live/" + code + "/" + BITRATES[1] + "/" + code + ".m3u8");
            channel.addProperty("timeshiftlength", String.valueOf(TIMESHIFT_SECONDS));
            channels.add(channel);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("channelcount", channels.size());
        answer.add("channellist", channels);
        return answer.toString();
    }

    /**
     * The broadband dispatch: the query up to "&spkey=" is signed with the key of its spid
     * (spkey = md5(query + key)); a good request for a stream this backend served gets its address.
     */
    private String dispatch(URI uri, Map<String, String> params) throws Exception {
        String signed = uri.getPath().substring(1) + "?" + uri.getQuery();
        int at = signed.lastIndexOf("&spkey=");
        String spid = params.getOrDefault("spid", "");
        String key = spid.equals(setting("GETKDORIENTSPID")) ? setting("GETKDORIENTKEY")
                : spid.equals(setting("GETKDFREESPID")) ? setting("GETKDFREEKEY") : null;
        boolean present = true;
        for (String name : new String[] {"videoid", "spid", "pid", "portalid", "userid", "userip", "spkey"}) {
            present &= params.containsKey(name);
        }
        int stream = uri.getPath().indexOf("/hls/");
        JsonObject answer = new JsonObject();
        if (!present || key == null || at < 0 || !md5(signed.substring(0, at) + key).equals(params.get("spkey"))) {
            answer.addProperty("resultcode", "1");
            answer.addProperty("errorinfo", "signature check failed");
        } else if (stream < 0 || !streams.contains(streamId(uri.getPath().substring(stream)))) {
            answer.addProperty("resultcode", "2");
            answer.addProperty("errorinfo", "no such stream");
        } else {
            answer.addProperty("resultcode", "0");
            answer.addProperty("isvideo", "1");
            answer.addProperty("url", base() + uri.getPath().substring(stream));
        }
        return answer.toString();
    }

    /** "vod/ID" or "live/CODE" of a path under /hls/. */
    private static String streamId(String path) {
        String[] parts = path.split("/");
        return parts.length > 3 ? parts[2] + "/" + parts[3] : "";
    }

    /**
     * /hls/KIND/ID/index.m3u8 is the master playlist of the bitrates; /hls/KIND/ID/BITRATE/NAME.m3u8
     * a media playlist: a whole VOD of a few segments, or a live window named TIME-NAME-INDEX.hls.ts.
     */
    private String playlist(String path) {
        String[] parts = path.split("/");
        if (parts.length < 5 || !streams.contains(streamId(path))) {
            return null;
        }
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        if (parts.length == 5 && "index.m3u8".equals(parts[4])) {
            for (int bitrate : BITRATES) {
                m3u8.append("#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=").append(bitrate * 1000).append('\n')
                        .append(bitrate).append('/').append(parts[3]).append(".m3u8\n");
            }
            return m3u8.toString();
        }
        if (parts.length != 6 || !parts[5].endsWith(".m3u8")) {
            return null;
        }
        String name = parts[5].substring(0, parts[5].length() - ".m3u8".length());
        m3u8.append("#EXT-X-TARGETDURATION:").append(SEGMENT_SECONDS).append('\n');
        boolean live = "live".equals(parts[2]);
        long now = System.currentTimeMillis() / 1000 / SEGMENT_SECONDS;
        long first = live ? now - SEGMENTS + 1 : 0;
        m3u8.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        for (long i = first; i < first + SEGMENTS; i++) {
            m3u8.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n");
            m3u8.append(live ? (i * SEGMENT_SECONDS) + "-" + name + "-" + i + ".hls.ts" : name + "-" + i + ".ts").append('\n');
        }
        return live ? m3u8.toString() : m3u8.append("#EXT-X-ENDLIST\n").toString();
    }

    private static String emptyList(String name) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("message", "");
        answer.add(name, new JsonArray());
        return answer.toString();
    }

    /**
     * The products of the data file, all of them or, filtered, those whose content or free service id
     * is among the video's (";"-separated videoContentServiceID / videoFreeServiceID).
     */
    private String products(Map<String, String> params, boolean filtered) throws IOException {
        JsonArray products = new JsonArray();
        List<String> ids = Arrays.asList((params.getOrDefault("videoContentServiceID", "") + ";"
                + params.getOrDefault("videoFreeServiceID", "")).split(";"));
        for (JsonElement element : backend.data("playback/products.json").getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            String content = product.get("contentServiceID").getAsString();
            String free = product.get("freeServiceID").getAsString();
            if (!filtered || !content.isEmpty() && ids.contains(content) || !free.isEmpty() && ids.contains(free)) {
                products.add(product);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("message", "");
        answer.add("products", products);
        return answer.toString();
    }

    private static Map<String, String> fields(Map<String, String> params, String... names) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : names) {
            fields.put(name, params.getOrDefault(name, ""));
        }
        return Collections.unmodifiableMap(fields);
    }

    /** A value the config-params stand-in also hands the app: CONFIG_PARAMS_<getter>, "" when unset. */
    private static String setting(String getter) {
        return System.getenv().getOrDefault("CONFIG_PARAMS_" + getter, "");
    }

    private static String randomToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return String.format("%032x", new BigInteger(1, bytes));
    }

    /** Lower-case hex MD5 over the low byte of each char, as the app signs. */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.ISO_8859_1));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
