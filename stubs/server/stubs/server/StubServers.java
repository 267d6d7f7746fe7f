/*
 * Answers the app's HTTPS calls from in-memory state. serve reads the Host header (port stripped)
 * and the path, group turns the host into a route prefix, and answer maps that route to one job
 * method; only the two web pages go to page, which renders HTML instead. Each request runs wholly
 * under the class lock, the same lock every public control method takes, so a test can steer and
 * read the stores while requests arrive on the daemon pool. The maps byName, byToken and byOpenId
 * point at the same Account objects, so a change made through one shows through the others. Every
 * parsed JSON body is kept under its path before it is answered, refused ones included; reset runs
 * once in the static initializer and empties every store, while stop leaves them as they are.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's servers: the vendor's own account and pay server (LXContent,
 * api[-test].sdk-vendor.example), the platform server (lxConfigInfo.properties and
 * LxxdConstant.getPlatformUrl, *.gamesdk.example), the report server (InfoCenter.getUrl) and the
 * server-list server (InfoCenter.getUrlForServerList). One HTTPS server on the loopback address,
 * port 443, picks the job by Host header and path; one account store stands behind all hosts.
 * Requests and answers follow the app's callers: signed JSON bodies in, {err_code, err_msg, data}
 * out. Tests and the start call start(); the other static methods let a test steer and read it.
 */
public class StubServers {

    /** err_code values of this stand-in; 101 is the one the app itself reads (token unknown). */
    static final int OK = 0;
    static final int TOKEN_UNKNOWN = 101;
    static final int BAD_SIGNATURE = 1001;
    static final int MISSING_FIELD = 1002;
    static final int NAME_TAKEN = 1003;
    static final int WRONG_LOGIN = 1004;
    static final int WRONG_CODE = 1005;
    static final int UNPAID = 1006;
    static final int NOT_GUEST = 1007;
    static final int NOT_FOUND = 1404;

    private static HttpsServer server;

    private static final Random random = new Random();
    private static int nextId;
    private static Map<String, Account> byName, byToken, byOpenId;
    private static Map<String, String> smsCodes;
    private static Set<String> verifiedPhones, paidOrders;
    private static Map<String, List<String>> serverLists;
    private static Map<String, List<JSONObject>> posted;
    private static JSONObject switches;

    static {
        reset();
    }

    /** One account of the store; a guest has no password until it binds. */
    static class Account {
        String id, name, passMd5;
        int guest, bindType, status;
    }

    /*------------------------------------- control --------------------------------------*/

    /** Starts the server once per JVM; later calls do nothing. Needs the stubs.keystore property. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            FileInputStream in = new FileInputStream(System.getProperty("stubs.keystore"));
            try {
                keyStore.load(in, password);
            } finally {
                in.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            // Robolectric puts Conscrypt first; the JDK's own TLS on the server side then fails.
            SSLContext sslContext = SSLContext.getInstance("TLS", new org.conscrypt.OpenSSLProvider());
            sslContext.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(sslContext));
            s.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stub-servers");
                    t.setDaemon(true);
                    return t;
                }
            }));
            s.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) {
                    serve(exchange);
                }
            });
            s.start();
            server = s;
            log("listening on 443");
        } catch (Exception e) {
            throw new IllegalStateException("stub servers did not start", e);
        }
    }

    /** Stops the server (a test of transport failures); start() brings it back with the same state. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets every account, token, code, order, server list and request; switches back to defaults. */
    public static synchronized void reset() {
        nextId = 100001;
        byName = new HashMap<String, Account>();
        byToken = new HashMap<String, Account>();
        byOpenId = new HashMap<String, Account>();
        smsCodes = new HashMap<String, String>();
        verifiedPhones = new HashSet<String>();
        paidOrders = new HashSet<String>();
        serverLists = new HashMap<String, List<String>>();
        posted = new HashMap<String, List<JSONObject>>();
        try {
            switches = new JSONObject();
            switches.put("cs_switch", 1);
            switches.put("cs_url", "https://api.sdk-vendor.example/lxuser/service");
            switches.put("gv_switch", 1);
            switches.put("uc_switch", 1);
            switches.put("uc_url", "https://api.sdk-vendor.example/lxuser/center");
            switches.put("vf_switch", 1);
            switches.put("vouch_web", 0);
            switches.put("wv_switch", 1);
            switches.put("pkg_uri", "");
            switches.put("pak_size", 0L);
            switches.put("pkg_md5", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets one activation switch both activations answer, e.g. ("pkg_uri", "https://...") to offer an update. */
    public static synchronized void setSwitch(String name, Object value) {
        try {
            switches.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Marks the own SDK's order with this game order id (PayData.gameOrderId) paid. */
    public static synchronized void markPaid(String gameOrderId) {
        paidOrders.add(gameOrderId);
    }

    /** The last SMS code sent to this phone, or null. */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Registers a user-name account as the register endpoint would; answers its account data with a fresh token. */
    public static synchronized JSONObject createAccount(String name, String password) {
        if (byName.containsKey(name)) {
            throw new IllegalArgumentException("name taken: " + name);
        }
        try {
            Account a = newAccount(name, md5(password), 0, 1, 1);
            return accountData(a, newToken(a));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every JSON body posted to this path (any host), oldest first; the reports are kept here. */
    public static synchronized List<JSONObject> posted(String path) {
        List<JSONObject> list = posted.get(path);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
    }

    /*------------------------------------- dispatch --------------------------------------*/

    private static void serve(HttpExchange exchange) {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = exchange.getRequestURI().getPath();
            String body = readBody(exchange.getRequestBody());
            String answer;
            int status = 200;
            String type = "application/json;charset=utf-8";
            synchronized (StubServers.class) {
                String route = group(host) + path;
                if (route.equals("own/lxuser/center") || route.equals("own/lxuser/service")) {
                    answer = page(path, body);
                    type = "text/html;charset=utf-8";
                } else {
                    JSONObject in = parse(body);
                    if (in != null) {
                        List<JSONObject> list = posted.get(path);
                        if (list == null) {
                            list = new ArrayList<JSONObject>();
                            posted.put(path, list);
                        }
                        list.add(in);
                    }
                    JSONObject out = answer(route, in);
                    // The server-list caller reads only the HTTP status, so its refusals are non-2xx.
                    if (path.startsWith("/lxservers/") && out.getInt("err_code") != OK) {
                        status = out.getInt("err_code") == TOKEN_UNKNOWN ? 401 : 400;
                    }
                    if (out.getInt("err_code") == NOT_FOUND) {
                        status = 404;
                    }
                    answer = out.toString();
                    log(host + path + " -> " + out.getInt("err_code") + " " + out.getString("err_msg"));
                }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream os = exchange.getResponseBody();
            os.write(bytes);
            os.close();
        } catch (Exception e) {
            log("failed: " + e);
            exchange.close();
        }
    }

    private static String group(String host) {
        switch (host) {
            case "api.sdk-vendor.example":
            case "api-test.sdk-vendor.example":
                return "own";
            case "payment.sdk-vendor.example":
            case "payment-test.sdk-vendor.example":
                return "ownpay";
            case "api.gamesdk.example":
                return "platform";
            case "payment.gamesdk.example":
                return "platformpay";
            case "lp.gamesdk.example":
                return "report";
            case "serverlist-test.gamesdk.example":
                return "serverlist";
            default:
                return "unknown";
        }
    }

    private static JSONObject answer(String route, JSONObject in) throws Exception {
        if (in == null) {
            return result(MISSING_FIELD, "请求不是JSON", null);
        }
        if (route.startsWith("report/callback/")) {
            // The reports carry an MD5 "sign" of their own, not the HMAC "signature".
            if (in.optString("sign").isEmpty()) {
                return result(BAD_SIGNATURE, "缺少签名", null);
            }
            JSONObject data = new JSONObject();
            data.put("kept", posted.get(route.substring("report".length())).size());
            return result(OK, "上报成功", data);
        }
        String refused = checkSignature(in);
        if (refused != null) {
            return result(BAD_SIGNATURE, refused, null);
        }
        switch (route) {
            case "own/lxstart/api":
            case "platform/lxstart/action":
            case "platform/lxaction/start":
                return result(OK, "成功", new JSONObject(switches.toString()));
            case "own/lxregister/api/guest":
                return guest(in);
            case "own/lxlogin/api/login":
                return login(in);
            case "own/lxregister/api/simple":
                return register(in);
            case "own/lxregister/api/guest2ppt":
                return bind(in);
            case "own/lxregister/api/checkuser":
                return byName.containsKey(in.optString("user_name"))
                        ? result(NAME_TAKEN, "该账号已注册", null) : result(OK, "可以注册", null);
            case "own/lxlogin/msg/captcha":
                return sendCode(in);
            case "own/lxlogin/msg/cauth":
                return checkCode(in);
            case "own/lxthird/qq":
                return third("qq:", in.optString("user_name"), 3);
            case "own/lxthird/wx":
                return third("wx:", in.optString("code"), 4);
            case "own/platform/sdk/login.action":
                return ownOrder(in);
            case "platform/lxlogin/auto":
                return autoLogin(in);
            case "platform/lxlogin/third":
                return channelCheck(in);
            case "platformpay/lxthird/orderbuilder":
                return platformOrder(in);
            case "platform/lxservers/add":
            case "serverlist/lxservers/add":
            case "platform/lxservers/list":
            case "serverlist/lxservers/list":
                return serverList(route.endsWith("/add"), in);
            default:
                return result(NOT_FOUND, "没有这个接口: " + route, null);
        }
    }

    /*------------------------------------- jobs --------------------------------------*/

    /** Empty token: a new guest; a known token: that account; an unknown one: 101. */
    private static JSONObject guest(JSONObject in) throws Exception {
        String token = in.optString("user_token");
        if (token.isEmpty()) {
            Account a = newAccount(null, null, 1, 0, 0);
            a.name = "lxxd" + a.id;
            return accountResult(a, newToken(a));
        }
        Account a = byToken.get(token);
        return a == null ? result(TOKEN_UNKNOWN, "游客不存在", null) : accountResult(a, token);
    }

    /** user_name with the MD5 of the password as user_pass. */
    private static JSONObject login(JSONObject in) throws Exception {
        Account a = byName.get(in.optString("user_name"));
        if (a == null || !in.optString("user_pass").equalsIgnoreCase(a.passMd5)) {
            return result(WRONG_LOGIN, "用户名或密码错误", null);
        }
        return accountResult(a, newToken(a));
    }

    private static JSONObject register(JSONObject in) throws Exception {
        String name = in.optString("user_name");
        String pass = in.optString("user_pass");
        if (name.isEmpty() || pass.isEmpty()) {
            return result(MISSING_FIELD, "用户名和密码不能为空", null);
        }
        if (byName.containsKey(name)) {
            return result(NAME_TAKEN, "用户名已被注册", null);
        }
        Account a = newAccount(name, pass, 0, verifiedPhones.contains(name) ? 2 : 1, 1);
        return accountResult(a, newToken(a));
    }

    /** A guest's token plus a user name and password turn that guest into an account. */
    private static JSONObject bind(JSONObject in) throws Exception {
        Account a = byToken.get(in.optString("user_token"));
        String name = in.optString("user_name");
        String pass = in.optString("user_pass");
        if (a == null) {
            return result(TOKEN_UNKNOWN, "游客不存在", null);
        }
        if (a.guest != 1) {
            return result(NOT_GUEST, "账号已绑定", null);
        }
        if (name.isEmpty() || pass.isEmpty()) {
            return result(MISSING_FIELD, "用户名和密码不能为空", null);
        }
        if (byName.containsKey(name)) {
            return result(NAME_TAKEN, "用户名已被注册", null);
        }
        a.name = name;
        a.passMd5 = pass;
        a.guest = 0;
        a.bindType = verifiedPhones.contains(name) ? 2 : 1;
        a.status = 1;
        byName.put(name, a);
        return accountResult(a, newToken(a));
    }

    /** A random six-digit code; the log line is the phone's inbox. */
    private static JSONObject sendCode(JSONObject in) throws Exception {
        String phone = in.optString("user_phone");
        if (phone.isEmpty()) {
            return result(MISSING_FIELD, "手机号不能为空", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": " + code);
        return result(OK, "验证码已发送", null);
    }

    private static JSONObject checkCode(JSONObject in) throws Exception {
        String phone = in.optString("user_phone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(in.optString("captcha"))) {
            return result(WRONG_CODE, "验证码错误", null);
        }
        verifiedPhones.add(phone);
        return result(OK, "验证成功", null);
    }

    /** QQ (the openid comes as user_name) or WeChat (code): a new account on first sight. */
    private static JSONObject third(String prefix, String openId, int bindType) throws Exception {
        if (openId.isEmpty()) {
            return result(MISSING_FIELD, "缺少第三方账号", null);
        }
        Account a = byOpenId.get(prefix + openId);
        if (a == null) {
            a = newAccount(null, null, 0, bindType, 1);
            a.name = prefix.substring(0, 2) + a.id;
            byOpenId.put(prefix + openId, a);
        }
        return accountResult(a, newToken(a));
    }

    /** The own SDK's charge: a billing stand-in, unpaid unless a test marked game_orderId paid. */
    private static JSONObject ownOrder(JSONObject in) throws Exception {
        Account a = byToken.get(in.optString("user_token"));
        if (a == null) {
            return result(TOKEN_UNKNOWN, "登录已失效", null);
        }
        if (a.guest == 1) {
            return result(NOT_GUEST, "游客请先绑定账号", null);
        }
        String gameOrderId = in.optString("game_orderId");
        if (!paidOrders.contains(gameOrderId)) {
            return result(UNPAID, "订单未支付", null);
        }
        JSONObject data = new JSONObject();
        data.put("order_id", newOrderId());
        data.put("game_orderId", gameOrderId);
        data.put("lx_user_id", a.id);
        return result(OK, "支付成功", data);
    }

    private static JSONObject autoLogin(JSONObject in) throws Exception {
        String token = in.optString("user_token");
        Account a = byToken.get(token);
        return a == null ? result(TOKEN_UNKNOWN, "登录已失效", null) : accountResult(a, token);
    }

    /** The channel's login result: user_id and user_token must be a pair this store issued. */
    private static JSONObject channelCheck(JSONObject in) throws Exception {
        String token = in.optString("user_token");
        Account a = byToken.get(token);
        if (a == null || !a.id.equals(in.optString("user_id"))) {
            return result(WRONG_LOGIN, "登录校验失败", null);
        }
        return accountResult(a, token);
    }

    /** The platform order: a known token; the order id is the data. */
    private static JSONObject platformOrder(JSONObject in) throws Exception {
        if (byToken.get(in.optString("user_token")) == null) {
            return result(TOKEN_UNKNOWN, "登录已失效", null);
        }
        if (in.optString("product_id").isEmpty()) {
            return result(MISSING_FIELD, "缺少商品id", null);
        }
        return result(OK, "下单成功", newOrderId());
    }

    /** add keeps server_id for the game and user (newest first); list answers them. */
    private static JSONObject serverList(boolean add, JSONObject in) throws Exception {
        Account a = byToken.get(in.optString("user_token"));
        if (a == null || !a.id.equals(in.optString("user_id"))) {
            return result(TOKEN_UNKNOWN, "登录已失效", null);
        }
        String key = in.optString("game_id") + "/" + a.id;
        List<String> servers = serverLists.get(key);
        if (servers == null) {
            servers = new ArrayList<String>();
            serverLists.put(key, servers);
        }
        if (add) {
            String serverId = in.optString("server_id");
            if (serverId.isEmpty()) {
                return result(MISSING_FIELD, "缺少服务器id", null);
            }
            servers.remove(serverId);
            servers.add(0, serverId);
        }
        return result(OK, "成功", new JSONArray(servers));
    }

    /** The user center (uc_url) and customer service (cs_url) pages; BaseWebActivity posts a form. */
    private static String page(String path, String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        Account a = byToken.get(form.get("user_token"));
        String title = path.endsWith("center") ? "用户中心" : "客服中心";
        String who = form.get("signature") == null ? "缺少签名"
                : a == null ? "未登录" : a.name + " (" + a.id + ")";
        return "<html><body><h1>" + title + "</h1><p>" + who + "</p></body></html>";
    }

    /*------------------------------------- helpers --------------------------------------*/

    /**
     * The callers sign with HMAC-SHA1 (hex) over SdkUtils.sortMapByKey of every field but
     * "signature" (PlatformOperate leaves payData out; null values are absent from both the body and
     * the signed string), keyed by EncodeUtils.nativeMethod, whose stand-in hands out LXXD_SIGN_KEY.
     * Without that variable only the field's presence is checked.
     */
    private static String checkSignature(JSONObject in) throws Exception {
        String signature = in.optString("signature");
        if (signature.isEmpty()) {
            return "缺少签名";
        }
        String key = System.getenv("LXXD_SIGN_KEY");
        if (key == null || key.isEmpty()) {
            return null;
        }
        TreeMap<String, Object> fields = new TreeMap<String, Object>();
        Iterator<String> keys = in.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            fields.put(k, in.get(k));
        }
        fields.remove("signature");
        fields.remove("payData");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append("=").append(e.getValue());
        }
        if (signature.equalsIgnoreCase(hmacSha1(signed.toString(), key))) {
            return null;
        }
        return "签名错误";
    }

    private static Account newAccount(String name, String passMd5, int guest, int bindType, int status) {
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.name = name;
        a.passMd5 = passMd5;
        a.guest = guest;
        a.bindType = bindType;
        a.status = status;
        if (name != null) {
            byName.put(name, a);
        }
        return a;
    }

    private static String newToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, a);
        return token;
    }

    private static String newOrderId() {
        return "LX" + System.currentTimeMillis() + random.nextInt(1000);
    }

    private static JSONObject accountResult(Account a, String token) throws JSONException {
        return result(OK, "成功", accountData(a, token));
    }

    /** The id, name and token as strings, the three flags as numbers (the own SDK reads them with getInt). */
    private static JSONObject accountData(Account a, String token) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("lx_user_token", token);
        data.put("lx_user_name", a.name);
        data.put("lx_user_id", a.id);
        data.put("lx_user_guest", a.guest);
        data.put("lx_user_bindtype", a.bindType);
        data.put("lx_user_status", a.status);
        return data;
    }

    private static JSONObject result(int code, String msg, Object data) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("err_code", code);
        out.put("err_msg", msg);
        out.put("data", data == null ? "" : data);
        return out;
    }

    private static JSONObject parse(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String readBody(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    static String md5(String text) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hmacSha1(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static void log(String line) {
        System.out.println("[stub-servers] " + line);
    }
}
