/*
 * Part of the backend stand-in (see Backend): the endpoints of one area.
 * Account and personal centre: SMS codes, login, register, password reset, the plain third-party
 * sign-in stand-in, user info and avatar, invitation codes, advice, version check, the personal
 * centre menu, banners and prizes. SMS codes go to no phone: a test reads them with lastCode.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountApi implements Backend.Api {

    /** What an account has here beyond Backend.Account. */
    private static class Member {
        final String userId;
        String password = "";
        String channel = "01";

        Member(String userId) {
            this.userId = userId;
        }
    }

    /** An issued invitation code: whose it is, and the mobile that logged in with it. */
    private static class Invite {
        final String mobile;
        String usedBy;

        Invite(String mobile) {
            this.mobile = mobile;
        }
    }

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger nextId = new AtomicInteger(10000000);
    private final Map<Backend.Account, Member> members = new ConcurrentHashMap<>();
    /** SMS codes not yet used, by mobile + "/" + type (00 register, 01 login, 02 reset, 03 order). */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private final Map<String, Invite> invites = new ConcurrentHashMap<>();
    /** Accounts the third-party sign-in registered, by userChannel + "/" + the platform's user id. */
    private final Map<String, Backend.Account> thirdParty = new ConcurrentHashMap<>();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private final Map<String, String> avatarTypes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> prizes = new ConcurrentHashMap<>();
    private final List<String[]> suggestions = Collections.synchronizedList(new ArrayList<>());

    AccountApi(Backend backend) {
        this.backend = backend;
    }

    /** The last SMS code sent to a mobile, as the SMS would carry it; null when none was sent. */
    public String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The advice texts a mobile submitted, oldest first. */
    public List<String> suggestions(String mobile) {
        List<String> texts = new ArrayList<>();
        synchronized (suggestions) {
            for (String[] suggestion : suggestions) {
                if (suggestion[0].equals(mobile)) {
                    texts.add(suggestion[1]);
                }
            }
        }
        return texts;
    }

    @Override
    public String answer(String path, Map<String, String> params, HttpExchange exchange) throws Exception {
        if (path.contains("/backstage/userLogo/")) {
            return serveAvatar(path.substring(path.lastIndexOf('/') + 1), exchange);
        }
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "sendMessage":
                return sendMessage(params);
            case "checkMessageCode":
                return takeCode(params.get("mobile"), params.get("type"), params.get("messagecode"))
                        ? Backend.status("0", "验证码正确") : Backend.status("1", "验证码错误");
            case "userLogin":
                return login(params);
            case "checkUser":
                return backend.accounts.containsKey(params.getOrDefault("mobile", ""))
                        ? Backend.status("true", "该手机号已注册") : Backend.status("false", "");
            case "register":
                return register(params);
            case "resetPassword":
                return resetPassword(params);
            case "thirdPartyLogin":
                return thirdPartyLogin(params);
            case "gainUserInfo":
                return userInfo(params);
            case "updateUserInfo":
                return updateUserInfo(params);
            case "uploadUserLogo":
                return upload(path, exchange);
            case "gainInvitationCode":
                return gainInvitationCode(params);
            case "cancelInvitationCode":
                return cancelInvitationCode(params);
            case "userSuggest":
                return suggest(params);
            case "checkVersion":
                return backend.data("account/version.json").toString();
            case "queryPersonalCenter":
                return menu(params);
            case "queryBanner":
                return backend.data("account/banners.json").toString();
            case "queryMyPrizes":
                return myPrizes(params);
            case "exchangeFlow":
                return exchangeFlow(params);
            default:
                return null;
        }
    }

    private String sendMessage(Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", "");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "/" + params.getOrDefault("type", ""), code);
        lastCodes.put(mobile, code);
        return Backend.status("0", "验证码已发送");
    }

    /** Whether code is the unused code sent to mobile for type; a matching code is used up. */
    private boolean takeCode(String mobile, String type, String code) {
        return code != null && codes.remove(mobile + "/" + type, code);
    }

    private String login(Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", "");
        String loginType = params.getOrDefault("loginType", "");
        Backend.Account account = backend.accounts.get(mobile);
        if ("1".equals(loginType)) {
            if (account == null || member(account).password.isEmpty()
                    || !member(account).password.equals(params.get("password"))) {
                return Backend.status("1", "手机号或密码错误");
            }
        } else if ("invitationCode".equals(loginType)) {
            Invite invite = invites.get(params.getOrDefault("messagecode", ""));
            if (invite == null || (invite.usedBy != null && !invite.usedBy.equals(mobile))) {
                return Backend.status("1", "邀请码无效");
            }
            invite.usedBy = mobile;
        } else if ("0".equals(loginType) || "recaptchaCode".equals(loginType)) {
            if (!takeCode(mobile, "01", params.containsKey("messagecode") ? params.get("messagecode") : params.get("code"))) {
                return Backend.status("1", "验证码错误");
            }
        } else {
            return Backend.status("1", "不支持的登录方式");
        }
        if (account == null) {
            account = newAccount(mobile);
        }
        account.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        JsonObject answer = answer("0", "登录成功");
        answer.addProperty("userId", member(account).userId);
        answer.addProperty("token", account.token);
        return answer.toString();
    }

    private String register(Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", "");
        if (backend.accounts.containsKey(mobile)) {
            return Backend.status("1", "该手机号已注册");
        }
        if (!takeCode(mobile, "00", params.get("code"))) {
            return Backend.status("1", "验证码错误");
        }
        Member member = member(newAccount(mobile));
        member.password = params.getOrDefault("userPassword", "");
        member.channel = params.getOrDefault("userChannel", member.channel);
        return Backend.status("0", "注册成功");
    }

    private String resetPassword(Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", "");
        Backend.Account account = backend.accounts.get(mobile);
        if (account == null) {
            return Backend.status("1", "该手机号未注册");
        }
        if (!takeCode(mobile, "02", params.get("code"))) {
            return Backend.status("1", "验证码错误");
        }
        member(account).password = params.getOrDefault("newPassword", "");
        return Backend.status("0", "密码重置成功");
    }

    /** The plain third-party sign-in: registers the platform's user on first sign-in, then knows it. */
    private String thirdPartyLogin(Map<String, String> params) {
        String channel = params.getOrDefault("userChannel", "");
        String platformId = params.getOrDefault("userId", "");
        if (platformId.isEmpty()) {
            return Backend.status("1", "授权信息错误");
        }
        Backend.Account account = thirdParty.get(channel + "/" + platformId);
        if (account == null) {
            account = new Backend.Account();
            account.mobile = "";
            account.nickName = params.getOrDefault("nickName", "");
            account.sex = params.getOrDefault("sex", "0");
            account.headPhoto = params.getOrDefault("userHeadPhoto", "");
            member(account).channel = channel;
            thirdParty.put(channel + "/" + platformId, account);
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", member(account).userId);
        user.addProperty("nick_name", account.nickName);
        user.addProperty("sex", account.sex);
        user.addProperty("userHeadPhoto", account.headPhoto);
        user.addProperty("userChannel", channel);
        user.addProperty("mobile", account.mobile);
        JsonObject answer = answer("0", "登录成功");
        answer.add("userInfo", user);
        return answer.toString();
    }

    private String userInfo(Map<String, String> params) {
        String refused = signedOut(params);
        if (refused != null) {
            return refused;
        }
        String mobile = params.get("mobile");
        Backend.Account account = backend.accounts.get(mobile);
        String invitationCode = params.getOrDefault("invitationCode", "");
        Invite invite = invites.get(invitationCode);
        JsonObject item = new JsonObject();
        item.addProperty("nickName", account.nickName);
        item.addProperty("sex", account.sex);
        item.addProperty("userHeadPhoto", account.headPhoto);
        item.addProperty("stream_free_alert", "0");
        item.addProperty("userChannel", member(account).channel);
        item.addProperty("phone", mobile);
        item.addProperty("expired", invitationCode.isEmpty() || (invite != null && mobile.equals(invite.usedBy)) ? "0" : "1");
        item.addProperty("isCharge", "0");
        item.addProperty("province", account.province);
        item.addProperty("cdnType", account.cdnType);
        JsonObject answer = answer("0", "");
        answer.add("userInfoItem", item);
        return answer.toString();
    }

    /** Profile edit; the account is the one of userId, and a new mobile moves it to that mobile. */
    private String updateUserInfo(Map<String, String> params) {
        Backend.Account account = null;
        for (Map.Entry<Backend.Account, Member> entry : members.entrySet()) {
            if (entry.getValue().userId.equals(params.get("userId"))) {
                account = entry.getKey();
            }
        }
        String refused = signedOut(account, params.getOrDefault("token", ""));
        if (refused != null) {
            return refused;
        }
        String mobile = params.getOrDefault("mobile", account.mobile);
        if (!mobile.equals(account.mobile)) {
            if (backend.accounts.putIfAbsent(mobile, account) != null) {
                return Backend.status("1", "该手机号已被其他账号使用");
            }
            backend.accounts.remove(account.mobile, account);
            account.mobile = mobile;
        }
        account.sex = params.getOrDefault("sex", account.sex);
        // Nick names stay URL-encoded as the app sent them: every screen that reads one decodes it.
        if (params.containsKey("nickName")) {
            account.nickName = params.get("nickName");
        }
        return Backend.status("0", "修改成功");
    }

    /** Stores the "mFile" part of a multipart upload and answers the URL it is served back at. */
    private String upload(String path, HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return Backend.status("1", "上传失败");
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged.
        String body = new String(Backend.readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"mFile\"") || !part.endsWith("\r\n")) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String type = "application/octet-stream";
            String name = "";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
                int file = line.indexOf("filename=\"");
                if (file >= 0) {
                    name = line.substring(file + "filename=\"".length(), line.indexOf('"', file + "filename=\"".length()));
                }
            }
            String stored = nextId.incrementAndGet() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            avatars.put(stored, part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            avatarTypes.put(stored, type);
            JsonObject answer = answer("0", "头像上传成功");
            answer.addProperty("userHeadLogo", "http://" + exchange.getRequestHeaders().getFirst("Host")
                    + path.substring(0, path.lastIndexOf('/')) + "/userLogo/" + stored);
            return answer.toString();
        }
        return Backend.status("1", "上传失败");
    }

    /** Sends a stored avatar itself; null (not found) when there is none of that name. */
    private String serveAvatar(String name, HttpExchange exchange) throws IOException {
        byte[] bytes = avatars.get(name);
        if (bytes == null) {
            return null;
        }
        exchange.getResponseHeaders().set("Content-Type", avatarTypes.get(name));
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return "";
    }

    private String gainInvitationCode(Map<String, String> params) {
        String refused = signedOut(params);
        if (refused != null) {
            return refused;
        }
        String mobile = params.get("mobile");
        String code;
        do {
            code = String.format("%08d", random.nextInt(100000000));
        } while (invites.putIfAbsent(code, new Invite(mobile)) != null);
        JsonObject answer = answer("0", "邀请码获取成功");
        answer.addProperty("invitationCode", code);
        answer.addProperty("mobile", mobile);
        answer.addProperty("userid", member(backend.accounts.get(mobile)).userId);
        return answer.toString();
    }

    private String cancelInvitationCode(Map<String, String> params) {
        String refused = signedOut(params);
        if (refused != null) {
            return refused;
        }
        Invite invite = invites.get(params.getOrDefault("invitationCode", ""));
        if (invite == null || !invite.mobile.equals(params.get("mobile"))) {
            return Backend.status("1", "邀请码不存在");
        }
        if (invite.usedBy != null) {
            return Backend.status("1", "邀请码已被使用");
        }
        invites.remove(params.get("invitationCode"));
        return Backend.status("0", "邀请码已取消");
    }

    /** Texts outside the encrypted code come URL-encoded by the app, and once more by the form. */
    private String suggest(Map<String, String> params) throws IOException {
        String refused = signedOut(params);
        if (refused != null) {
            return refused;
        }
        suggestions.add(new String[]{params.get("mobile"), URLDecoder.decode(params.getOrDefault("suggestContent", ""), "UTF-8")});
        return Backend.status("0", "提交成功，感谢您的反馈");
    }

    private String menu(Map<String, String> params) throws IOException {
        String refused = signedOut(params);
        return refused != null ? refused : backend.data("account/menu.json").toString();
    }

    /** The caller's prizes: the data file's at first, then what exchanges left. */
    private JsonObject prizesOf(String mobile) throws IOException {
        JsonObject mine = prizes.get(mobile);
        if (mine == null) {
            prizes.putIfAbsent(mobile, backend.data("account/prizes.json"));
            mine = prizes.get(mobile);
        }
        return mine;
    }

    private String myPrizes(Map<String, String> params) throws IOException {
        String refused = signedOut(params);
        if (refused != null) {
            return refused;
        }
        JsonObject mine = prizesOf(params.get("mobile"));
        JsonObject answer = answer("0", "");
        answer.add("flowPrize", mine.get("flowPrize"));
        answer.add("other", mine.has("other") ? mine.get("other") : new JsonArray());
        return answer.toString();
    }

    private String exchangeFlow(Map<String, String> params) throws IOException {
        String refused = signedOut(params);
        if (refused != null) {
            return refused;
        }
        JsonObject flow = prizesOf(params.get("mobile")).getAsJsonObject("flowPrize");
        int amount;
        try {
            amount = Integer.parseInt(params.getOrDefault("flow", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        JsonObject answer;
        synchronized (flow) {
            int remain = flow.get("remain").getAsInt();
            if (amount <= 0 || amount > remain) {
                answer = answer("1", "剩余流量不足");
                answer.addProperty("vaild", false);
                return answer.toString();
            }
            flow.addProperty("remain", remain - amount);
            flow.addProperty("hasExchange", flow.get("hasExchange").getAsInt() + amount);
        }
        answer = answer("0", "兑换成功");
        answer.addProperty("vaild", true);
        return answer.toString();
    }

    /** Null when mobile and token name a signed-in account, else the login-expired answer. */
    private String signedOut(Map<String, String> params) {
        return signedOut(backend.accounts.get(params.getOrDefault("mobile", "")), params.getOrDefault("token", ""));
    }

    /** 97: no token; 99: no such account; 98: not the account's current token. */
    private static String signedOut(Backend.Account account, String token) {
        if (token.isEmpty()) {
            return Backend.status("97", "请先登录");
        }
        if (account == null) {
            return Backend.status("99", "账号不存在，请重新登录");
        }
        if (!token.equals(account.token)) {
            return Backend.status("98", "登录已过期，请重新登录");
        }
        return null;
    }

    private Backend.Account newAccount(String mobile) {
        Backend.Account account = new Backend.Account();
        account.mobile = mobile;
        account.nickName = mobile;
        backend.accounts.put(mobile, account);
        return account;
    }

    private Member member(Backend.Account account) {
        return members.computeIfAbsent(account, a -> new Member(String.valueOf(nextId.incrementAndGet())));
    }

    private static JsonObject answer(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }
}
