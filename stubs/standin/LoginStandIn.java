package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the phone login server (com.callaren.phonelogin's api: getVerify and oneKeyLogin),
 * mounted as "login". State in memory: the SMS codes sent per number (the number as the app sends
 * it), and which device token (tk) is logged in as which number.
 * - getVerify (type 8, {phoneNumber}): sends a new 6-digit code; again within 60 s: 401 "H4002".
 * - oneKeyLogin type 8 ({phoneNumber, verifyCode}): logs in when the code is the one sent (once,
 *   within 5 minutes); type 7 ({accessToken}): logs in when the number-auth backend redeems the
 *   token.
 * A login binds the phone account to the device's pay user (PayStandIn.bindAccount), as the
 * maker's servers share accounts. Replies are {"message": {"code", "messageInfo"}}.
 */
public final class LoginStandIn {
    private static final long RESEND_MS = 60_000L;
    private static final long VALID_MS = 5 * 60_000L;

    private static final class Sent {
        final String code;
        final long at;

        Sent(String code, long at) {
            this.code = code;
            this.at = at;
        }
    }

    private static final Map<String, Sent> sent = new ConcurrentHashMap<>();
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private LoginStandIn() {
    }

    public static void install(StandInServer server) {
        server.mount("login", LoginStandIn::handle);
    }

    /** The SMS inbox: the last code sent to this number (as the app sends it), or null. */
    public static String lastCode(String phoneNumber) {
        Sent s = sent.get(phoneNumber);
        return s == null ? null : s.code;
    }

    /** The number this device token is logged in as, or null. */
    public static String loggedIn(String tk) {
        return tk == null ? null : sessions.get(tk);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String body = StandInServer.body(ex);
        Map<String, String> query = StandInServer.params(ex, body);
        JsonObject json;
        try {
            json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            json = new JsonObject();
        }
        String path = ex.getRequestURI().getPath();
        String op = path.substring(path.lastIndexOf('/') + 1);
        String type = query.getOrDefault("type", "");
        String tk = query.get("tk");
        String reply;
        if (!"POST".equals(ex.getRequestMethod())) {
            reply = message(405, "method not allowed");
        } else if ("getVerify".equals(op)) {
            reply = sendCode(text(json, "phoneNumber"));
        } else if ("oneKeyLogin".equals(op) && "8".equals(type)) {
            reply = checkCode(tk, text(json, "phoneNumber"), text(json, "verifyCode"));
        } else if ("oneKeyLogin".equals(op) && "7".equals(type)) {
            String number = NumberAuthStandIn.redeem(text(json, "accessToken"));
            reply = number == null ? message(401, "token无效") : login(tk, number);
        } else {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        StandInServer.json(ex, reply);
    }

    private static synchronized String sendCode(String phone) {
        if (phone == null || phone.isEmpty()) return message(400, "手机号为空");
        long now = System.currentTimeMillis();
        Sent last = sent.get(phone);
        if (last != null && now - last.at < RESEND_MS) return message(401, "H4002");
        sent.put(phone, new Sent(String.format("%06d", random.nextInt(1_000_000)), now));
        return message(200, "success");
    }

    private static synchronized String checkCode(String tk, String phone, String code) {
        if (tk == null || tk.isEmpty()) return message(400, "tk为空");
        Sent s = phone == null ? null : sent.get(phone);
        if (s == null || System.currentTimeMillis() - s.at > VALID_MS) return message(400, "请先获取验证码");
        if (!s.code.equals(code)) return message(400, "验证码错误");
        sent.remove(phone);
        return login(tk, phone);
    }

    private static String login(String tk, String number) {
        if (tk == null || tk.isEmpty()) return message(400, "tk为空");
        sessions.put(tk, number);
        // The login server and the pay server share accounts: the device's pay user is now this
        // phone account.
        PayStandIn.bindAccount(tk, "phone_" + number);
        return message(200, "success");
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private static String message(int code, String info) {
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.addProperty("messageInfo", info);
        JsonObject reply = new JsonObject();
        reply.add("message", message);
        return reply.toString();
    }
}
