/*
 * Stand-in for the app's backend, whose own server can't be had: a small working replacement on
 * OkHttp's MockWebServer, on loopback (port 18080 unless told otherwise). It keeps everything in
 * memory, starting from seed.json beside this file, and speaks what the app sends and reads: plain
 * UTF-8 JSON, every answer HTTP 200 with {code,msg,data} (200 ok, 401 bad auth, 402 go register,
 * 400 any other refusal), the refuelling pushes over STOMP (Stomp), uploaded and seeded files.
 * What the app does not drive has methods here for a run to call: the SMS outbox, WeChat's auth
 * codes, the station attendant (advance, pump) and third-party payment confirmation (markPaid).
 *
 * Standalone: mvn -q compile exec:java -Dexec.mainClass=server.Backend (port 18080, the app's
 * url_api), then type commands on its input.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public class Backend extends Dispatcher {

    public static final int CODE_OK = 200, CODE_BAD_AUTH = 401, CODE_TO_REGISTER = 402, CODE_FAIL = 400;

    /** One text message the server "sent" to a phone. */
    public static final class Sms {
        public final String mobile, code;
        public final int type;
        final long time = System.currentTimeMillis();
        boolean used;

        Sms(String mobile, int type, String code) {
            this.mobile = mobile;
            this.type = type;
            this.code = code;
        }
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Payment {
        String number, target, methodName;
        Account account;
        int kind, method;
        double amount;
        JsonObject coupon;
        boolean paid;
    }

    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] PAY_NAMES = {"", "微信", "支付宝", "银联", "余额"};
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}"),
            PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$"), PIN = Pattern.compile("\\d{6}");

    private final MockWebServer server = new MockWebServer();
    private final SecureRandom random = new SecureRandom();
    final List<Stomp> sessions = new CopyOnWriteArrayList<>();
    private final List<Sms> outbox = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String[]> wechatCodes = new HashMap<>();
    private final Map<Integer, JsonObject> bizs = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private final Map<String, JsonObject> resources = new HashMap<>();
    private final Map<String, Object[]> files = new HashMap<>();
    private JsonObject seed;
    private String base;
    private int seq = 1000;
    private boolean verbose;

    /** Starts the server on 127.0.0.1 at the port (0 picks a free one). */
    public static Backend start(int port) throws IOException {
        QUIET.setLevel(Level.WARNING);
        Backend b = new Backend();
        b.server.setDispatcher(b);
        b.server.start(InetAddress.getByName("127.0.0.1"), port);
        b.base = "http://127.0.0.1:" + b.server.getPort() + "/";
        b.load();
        return b;
    }

    public void stop() throws IOException {
        for (Stomp s : sessions) s.close();
        server.shutdown();
    }

    /** The base URL, the app's url_api, e.g. http://127.0.0.1:18080/ */
    public String url() {
        return base;
    }

    public synchronized List<Sms> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The latest code texted to the mobile, or null. */
    public synchronized String lastCode(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).mobile.equals(mobile)) return outbox.get(i).code;
        }
        return null;
    }

    /** What WeChat's auth server would hand the app after the user agrees: a code login/bind accept once. */
    public synchronized String wechatCode(String openId, String nickname) {
        String code = UUID.randomUUID().toString().replace("-", "");
        wechatCodes.put(code, new String[]{openId, nickname});
        return code;
    }

    /** Confirms a pending WeChat/Alipay/UnionPay payment, as the payment company would. */
    public synchronized boolean markPaid(String number) {
        Payment p = payments.get(number);
        if (p == null || p.paid) return false;
        complete(p);
        return true;
    }

    /**
     * The station attendant's side of a biz: 2 (ordered) → 3 (pump released), 3/4 → 5 (nozzle hung
     * up, the order is priced), 6 (paid) → 100 (done). Returns the new state.
     */
    public synchronized int advance(int bizId) {
        JsonObject biz = bizs.get(bizId);
        if (biz == null) throw new IllegalArgumentException("no biz " + bizId);
        Account a = account(biz.get("userId").getAsInt());
        JsonObject order = orders.get(str(biz, "orderNumber"));
        switch (integer(biz, "state")) {
            case 2:
                JsonArray staff = station(str(biz, "stationNumber")).getAsJsonArray("staff");
                String staffName = staff.get(random.nextInt(staff.size())).getAsString();
                biz.addProperty("staffName", staffName);
                order.addProperty("staffName", staffName);
                return bizState(a, biz, 3);
            case 3:
            case 4:
                JsonObject oil = stationOil(station(str(biz, "stationNumber")), integer(biz, "oilId"));
                double unit = num(oil, "origPrice"), preset = num(order, "origPrice");
                if (order.get("amount") == null) {
                    double litres = preset > 0 ? preset / unit : seed.get("fillUpLitres").getAsDouble();
                    order.addProperty("amount", round(litres));
                    order.addProperty("actualPrice", preset > 0 ? preset : round(litres * unit));
                }
                double litres = num(order, "amount"), actual = num(order, "actualPrice");
                double discount = round(litres * (unit - num(oil, "price")));
                if (discount > 0) order.addProperty("stationDiscount", discount);
                order.addProperty("payPrice", round(actual - Math.max(discount, 0)));
                order.addProperty("state", 5);
                return bizState(a, biz, 5);
            case 6:
                a.bizId = null;
                a.bizState = null;
                a.orderNumber = null;
                freeGun(biz);
                return bizState(a, biz, 100);
            default:
                throw new IllegalStateException("biz " + bizId + " is at state " + biz.get("state") + ": the user acts next");
        }
    }

    /** The pump's live readout while fuelling: litres so far (the money stops at a preset amount). */
    public synchronized void pump(int bizId, double litres) {
        JsonObject biz = bizs.get(bizId);
        int state = biz == null ? 0 : integer(biz, "state");
        if (state != 3 && state != 4) throw new IllegalStateException("biz " + bizId + " is not fuelling");
        Account a = account(biz.get("userId").getAsInt());
        JsonObject order = orders.get(str(biz, "orderNumber"));
        double unit = num(stationOil(station(str(biz, "stationNumber")), integer(biz, "oilId")), "origPrice");
        double preset = num(order, "origPrice"), money = round(litres * unit);
        if (preset > 0 && money > preset) {
            money = preset;
            litres = preset / unit;
        }
        order.addProperty("amount", round(litres));
        order.addProperty("actualPrice", money);
        if (state == 3) bizState(a, biz, 4);
        JsonObject content = new JsonObject();
        content.addProperty("staffName", str(biz, "staffName"));
        content.addProperty("amount", money);
        content.addProperty("volume", round(litres));
        push(a, "TXT_UPDATED", content);
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().substring(1);
        try {
            synchronized (this) {
                if (path.startsWith("files/") || path.startsWith("v1/tp/res/")) {
                    Object[] file = files.get(url.pathSegments().get(url.pathSize() - 1));
                    if (file == null) throw new Fail(404, "文件不存在");
                    return new MockResponse().setHeader("Content-Type", file[1]).setBody(new Buffer().write((byte[]) file[0]));
                }
                if (path.equals("ws/websocket")) {
                    return new MockResponse().withWebSocketUpgrade(new Stomp(this, auth(url.queryParameter("Access-Token"))));
                }
                return envelope(CODE_OK, "OK", route(new Call(request)));
            }
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(500, "服务器错误：" + e, null);
        }
    }

    private static MockResponse envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(o));
    }

    private static final class Call {
        final String method, path, token, contentType;
        final HttpUrl url;
        final byte[] raw;
        final JsonObject body;

        Call(RecordedRequest r) {
            method = r.getMethod();
            url = r.getRequestUrl();
            path = url.encodedPath().substring(1);
            token = r.getHeader("Access-Token");
            contentType = String.valueOf(r.getHeader("Content-Type"));
            raw = r.getBody().readByteArray();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        }

        String q(String name) {
            return url.queryParameter(name);
        }

        String s(String key) {
            return str(body, key);
        }
    }

    private JsonElement route(Call c) {
        String[] p = c.path.split("/");
        switch (c.method + " " + c.path) {
            case "POST v1/auth/smscode": return smsCode(c);
            case "POST v1/auth/register": return register(c);
            case "POST v1/auth/login": return login(c);
            case "POST v1/wechat/open/login": return wechatLogin(c);
            case "POST v1/wechat/open/bind": return wechatBind(c);
            case "POST v1/user/change-mobile": return changeMobile(c);
            case "POST v1/auth/bind-mobile": return bindMobile(c);
            case "POST v1/auth/change-password": return changePassword(c);
            case "POST v1/auth/logout": auth(c.token); tokens.remove(c.token); return null;
            case "POST v1/auth/password-reset": return resetPassword(c);
            case "POST v1/user/feedback": return feedback(c);
            case "GET v1/user": return user(auth(c.token));
            case "POST v1/user": return updateUser(c);
            case "POST v1/user/verify": return verify(c);
            case "POST v1/face/search": return faceSearch(c);
            case "POST v1/biz": return createBiz(c);
            case "GET v1/biz": return ownBiz(auth(c.token), Integer.valueOf(c.q("bizId")));
            case "POST v1/orders": return createOrder(c);
            case "POST v1/orders/pay/prod": return pay(c);
            case "POST v1/fuel-card-order": return fuelCardOrder(c);
            case "GET v1/card": return seed.get("cards");
            case "GET v1/card/records": return records(c);
            case "POST v1/card/change-wallet-pwd": return changeWalletPassword(c);
            case "POST v1/card/init-wallet-pwd": return initWalletPassword(c);
            case "POST v1/card/reset-wallet-pwd": return resetWalletPassword(c);
            case "GET v1/coupon/order-coupons": return orderCoupons(c);
            case "GET v1/station/oil-discount": return oilDiscount(c);
            case "GET v1/coupon/specified-coupons": return specifiedCoupons(c);
            case "GET v1/comm/ad-info": return seed.get("advert");
            case "GET v1/tp/repair-list": return nearby(seed.getAsJsonArray("repairs"), c);
            case "GET v1/tp/wash-list": return nearby(seed.getAsJsonArray("washes"), c);
            case "GET v1/tp/park-list": return nearby(seed.getAsJsonArray("parks"), c);
            case "GET v1/goods-order/current-order": return gson.toJsonTree(currentGoods(auth(c.token)));
            case "GET v1/invoice-titles": return gson.toJsonTree(auth(c.token).titles);
            case "GET v1/invoice-addresses": return addresses(c);
            case "GET v1/invoice/station": return invoiceStation(c);
            case "GET webapi/province": return seed.get("provinces");
            case "GET webapi/city": return filter(seed.getAsJsonArray("cities"), "provinceCode", c.q("provinceCode"));
            case "GET webapi/area": return filter(seed.getAsJsonArray("areas"), "cityCode", c.q("cityCode"));
            case "GET v1/message/unread-count": return unreadCount(c);
            case "GET v1/setting": return seed.get("settings");
            case "POST app_api/resource/batch": return upload(c, true);
            case "POST v1/resources": return upload(c, false);
            case "GET v1/oil": return seed.get("oils");
            case "GET v1/station/franchisers": return nearby(seed.getAsJsonArray("stations"), c);
            case "GET v1/stations/idleGun": return idleGuns(c);
            case "GET v1/station/oil": return stationOils(c);
            default:
        }
        if (c.method.equals("DELETE") && p.length == 3 && p[1].equals("biz")) return cancelBiz(c, Integer.valueOf(p[2]));
        if (c.method.equals("GET") && p.length == 3 && p[1].equals("orders")) return order(c, p[2]);
        if (c.method.equals("GET") && p.length == 3 && p[1].equals("stations")) return publicStation(station(p[2]));
        if (c.method.equals("GET") && c.path.startsWith("v1/order/is-paid/")) return isPaid(c, p[3]);
        if (c.method.equals("POST") && c.path.startsWith("v1/card/order-pay/")) return cardPay(c, Integer.valueOf(p[3]));
        if (c.method.equals("POST") && c.path.startsWith("v1/goods-order/delete-order/")) return deleteGoods(c, p[3]);
        if (c.method.equals("POST") && c.path.startsWith("v1/goods-order/finish-order/")) return finishGoods(c, p[3]);
        if (c.method.equals("POST") && p.length == 3 && p[1].equals("invoices")) return claimInvoice(c);
        throw new Fail(404, "没有这个接口：" + c.method + " " + c.path);
    }

    // ------------------------------------------------------------------ accounts

    private Account auth(String token) {
        Account a = token == null ? null : tokens.get(token);
        if (a == null) throw new Fail(CODE_BAD_AUTH, token == null || token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
        return a;
    }

    private Account account(int id) {
        for (Account a : accounts) if (a.id == id) return a;
        return null;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts) if (mobile.equals(a.mobile)) return a;
        return null;
    }

    private static String mobile(String mobile) {
        if (mobile == null || !MOBILE.matcher(mobile).matches()) throw fail("手机号格式不正确");
        return mobile;
    }

    private static String password(String password) {
        if (password == null || !PASSWORD.matcher(password).matches()) throw fail("密码须为 6-20 位字母和数字组合");
        return password;
    }

    private void checkCode(String mobile, int type, String code) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Sms s = outbox.get(i);
            if (!s.used && s.mobile.equals(mobile) && s.type == type && s.code.equals(code)
                    && System.currentTimeMillis() - s.time < 10 * 60 * 1000) {
                s.used = true;
                return;
            }
        }
        throw fail("验证码错误或已过期");
    }

    private JsonElement smsCode(Call c) {
        String mobile = mobile(c.s("mobile"));
        int type = integer(c.body, "type");
        Account a = byMobile(mobile);
        if ((type == 1 || type == 3 || type == 7) && a != null) throw fail("该手机号已注册");
        if (type == 2 && a == null) throw new Fail(CODE_TO_REGISTER, "该手机号未注册");
        Sms sms = new Sms(mobile, type, String.format("%06d", random.nextInt(1000000)));
        outbox.add(sms);
        if (verbose) System.out.println("SMS to " + mobile + " (type " + type + "): " + sms.code);
        return null;
    }

    private JsonElement register(Call c) {
        String mobile = mobile(c.s("mobile"));
        if (byMobile(mobile) != null) throw fail("该手机号已注册");
        String password = password(c.s("password"));
        checkCode(mobile, 1, c.s("code"));
        Account a = newAccount(mobile, password);
        JsonObject abc = new JsonObject();
        abc.addProperty("userId", String.valueOf(a.id));
        abc.addProperty("newUser", true);
        return abc;
    }

    private JsonElement login(Call c) {
        Account a = byMobile(mobile(c.s("mobile")));
        if (a == null) throw new Fail(CODE_TO_REGISTER, "该手机号未注册");
        if (a.password == null || !a.password.equals(c.s("password"))) throw fail("密码错误");
        return user(signIn(a));
    }

    private Account signIn(Account a) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(a.token, a);
        return a;
    }

    private String[] takeWechatCode(String code) {
        String[] w = code == null ? null : wechatCodes.remove(code);
        if (w == null) throw fail("微信授权失败，请重试");
        return w;
    }

    private JsonElement wechatLogin(Call c) {
        String[] w = takeWechatCode(c.q("code"));
        Account a = null;
        for (Account x : accounts) if (w[0].equals(x.openId)) a = x;
        if (a == null) {
            a = newAccount(null, null);
            a.openId = w[0];
            a.wechat = new Account.Wechat();
            a.wechat.nickname = w[1];
        }
        return user(signIn(a));
    }

    private JsonElement wechatBind(Call c) {
        Account a = auth(c.token);
        String[] w = takeWechatCode(c.q("code"));
        for (Account x : accounts) if (x != a && w[0].equals(x.openId)) throw fail("该微信已绑定其他账号");
        a.openId = w[0];
        a.wechat = new Account.Wechat();
        a.wechat.nickname = w[1];
        return null;
    }

    private JsonElement changeMobile(Call c) {
        Account a = auth(c.token);
        String mobile = mobile(c.s("mobile"));
        if (byMobile(mobile) != null) throw fail("该手机号已注册");
        checkCode(mobile, 3, c.s("code"));
        a.mobile = mobile;
        return null;
    }

    private JsonElement bindMobile(Call c) {
        Account a = auth(c.token);
        String mobile = mobile(c.s("mobile"));
        Account other = byMobile(mobile);
        if (other != null && other != a) throw fail("该手机号已注册");
        String password = password(c.s("password"));
        checkCode(mobile, 7, c.s("code"));
        a.mobile = mobile;
        a.password = password;
        return user(a);
    }

    private JsonElement changePassword(Call c) {
        Account a = auth(c.token);
        if (a.password == null || !a.password.equals(c.s("oldPassword"))) throw fail("原密码错误");
        a.password = password(c.s("password"));
        return null;
    }

    private JsonElement resetPassword(Call c) {
        String mobile = mobile(c.s("mobile"));
        Account a = byMobile(mobile);
        if (a == null) throw new Fail(CODE_TO_REGISTER, "该手机号未注册");
        String password = password(c.s("password"));
        checkCode(mobile, 2, c.s("code"));
        a.password = password;
        return null;
    }

    private JsonElement feedback(Call c) {
        Account a = auth(c.token);
        String content = c.s("content") == null ? "" : c.s("content").trim();
        if (content.isEmpty() || content.length() > 200) throw fail("反馈内容须为 1-200 字");
        a.feedback.add(content);
        return null;
    }

    private JsonElement user(Account a) {
        int unused = 0;
        for (JsonObject coupon : a.coupons) if (integer(coupon, "state") == 1) unused++;
        a.couponCount = unused;
        a.goodsOrders = currentGoods(a);
        a.hasWalletPassword = a.walletPassword != null;
        return gson.toJsonTree(a);
    }

    private JsonElement updateUser(Call c) {
        Account a = auth(c.token);
        if (c.body.has("name")) {
            String name = c.s("name") == null ? "" : c.s("name").trim();
            if (name.isEmpty() || name.length() > 20) throw fail("昵称须为 1-20 字");
            a.name = name;
        }
        if (c.body.has("avatarId")) {
            JsonObject res = resources.get(c.s("avatarId"));
            if (res == null) throw fail("头像文件不存在");
            a.avatarURL = str(res, "url");
        }
        if (c.body.has("provinceCode") || c.body.has("cityCode")) {
            JsonObject province = find(seed.getAsJsonArray("provinces"), "code", c.s("provinceCode"));
            JsonObject city = find(seed.getAsJsonArray("cities"), "code", c.s("cityCode"));
            if (province == null || city == null || !str(city, "provinceCode").equals(str(province, "code"))) throw fail("地区不存在");
            a.provinceCode = str(province, "code");
            a.provinceName = str(province, "name");
            a.cityCode = str(city, "code");
            a.cityName = str(city, "name");
        }
        if (c.body.has("birthday")) {
            try {
                a.birthday = LocalDate.parse(c.s("birthday")).toString();
            } catch (RuntimeException e) {
                throw fail("生日格式不正确");
            }
        }
        return user(a);
    }

    /** 18 characters: 17 digits (the middle 8 a date) and the ISO 7064 MOD 11-2 check character. */
    static boolean validIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        try {
            LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private JsonElement verify(Call c) {
        Account a = auth(c.token);
        String name = c.s("name") == null ? "" : c.s("name").trim();
        if (name.isEmpty()) throw fail("请填写姓名");
        if (!validIdNumber(c.s("idNumber"))) throw fail("身份证号码格式不正确");
        if (c.s("imageContent") == null || c.s("imageContent").isEmpty()) throw fail("缺少人脸照片");
        a.realName = name;
        a.idNumber = c.s("idNumber").toUpperCase();
        a.verifyState = 2;
        return null;
    }

    private JsonElement faceSearch(Call c) {
        if (auth(c.token).verifyState != 2) throw fail("尚未实名认证");
        return null;
    }

    private Account newAccount(String mobile, String password) {
        Account a = new Account();
        a.id = ++seq;
        a.number = String.valueOf(100000 + a.id);
        a.mobile = mobile;
        a.password = password;
        JsonObject t = seed.getAsJsonObject("newAccount");
        for (JsonElement id : t.getAsJsonArray("coupons")) giveCoupon(a, id.getAsInt());
        addAll(a.titles, t.getAsJsonArray("invoiceTitles"));
        addAll(a.addresses, t.getAsJsonArray("invoiceAddresses"));
        for (JsonElement m : t.getAsJsonArray("messages")) message(a, str(m.getAsJsonObject(), "title"), str(m.getAsJsonObject(), "content"));
        accounts.add(a);
        return a;
    }

    private void addAll(List<JsonObject> to, JsonArray from) {
        for (JsonElement e : from) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("id", ++seq);
            to.add(o);
        }
    }

    private void message(Account a, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", ++seq);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("read", false);
        m.addProperty("createdAt", now());
        a.messages.add(m);
    }

    private JsonElement unreadCount(Call c) {
        if (c.token == null || c.token.isEmpty()) return new JsonPrimitive(0);
        int unread = 0;
        for (JsonObject m : auth(c.token).messages) if (!m.get("read").getAsBoolean()) unread++;
        return new JsonPrimitive(unread);
    }

    // ------------------------------------------------------------------ stations and places

    private JsonObject station(String number) {
        JsonObject s = find(seed.getAsJsonArray("stations"), "number", number);
        if (s == null) throw fail("油站不存在");
        return s;
    }

    private JsonObject stationOil(JsonObject station, Integer id) {
        JsonObject oil = find(station.getAsJsonArray("oil"), "id", String.valueOf(id));
        if (oil == null) throw fail("该油站没有这种油品");
        return oil;
    }

    private static JsonObject publicStation(JsonObject station) {
        JsonObject copy = station.deepCopy();
        for (String k : new String[]{"machines", "staff", "invoice", "discountRemark"}) copy.remove(k);
        return copy;
    }

    /** The places within nearbyKm of the point, nearest first. */
    private JsonArray nearby(JsonArray places, Call c) {
        double lat = Double.parseDouble(c.q("latitude")), lon = Double.parseDouble(c.q("longitude"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            if (distanceKm(lat, lon, num(p, "latitude"), num(p, "longitude")) <= seed.get("nearbyKm").getAsDouble()) found.add(p);
        }
        found.sort((x, y) -> Double.compare(distanceKm(lat, lon, num(x, "latitude"), num(x, "longitude")),
                distanceKm(lat, lon, num(y, "latitude"), num(y, "longitude"))));
        JsonArray out = new JsonArray();
        for (JsonObject p : found) out.add(publicStation(p));
        return out;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(h));
    }

    private JsonElement stationOils(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : station(c.q("number")).getAsJsonArray("oil")) {
            JsonObject oil = e.getAsJsonObject(), item = new JsonObject();
            item.add("id", oil.get("id"));
            item.add("baseOilId", oil.get("oilId"));
            for (String k : new String[]{"oilName", "unit", "level", "origPrice", "price", "qualityAssurance"}) item.add(k, oil.get(k));
            out.add(item);
        }
        return out;
    }

    private JsonElement idleGuns(Call c) {
        JsonObject station = station(c.q("number"));
        JsonArray out = new JsonArray();
        for (JsonElement m : station.getAsJsonArray("machines")) {
            for (JsonElement g : m.getAsJsonObject().getAsJsonArray("guns")) {
                JsonObject gun = g.getAsJsonObject();
                if (str(gun, "oilId").equals(c.q("oilId")) && integer(gun, "bizState") == 0) out.add(gunInfo(station, m.getAsJsonObject(), gun));
            }
        }
        return out;
    }

    private JsonObject gunInfo(JsonObject station, JsonObject machine, JsonObject gun) {
        JsonObject info = gun.deepCopy();
        info.add("deviceId", machine.get("id"));
        info.add("machName", machine.get("name"));
        info.add("machNumber", machine.get("number"));
        info.add("oilName", stationOil(station, integer(gun, "oilId")).get("oilName"));
        return info;
    }

    private JsonElement oilDiscount(Call c) {
        auth(c.token);
        JsonObject station = station(c.q("stationNumber"));
        JsonObject oil = stationOil(station, Integer.valueOf(c.q("oilId")));
        double amount = Double.parseDouble(c.q("amount")), unit = num(oil, "origPrice");
        JsonObject info = new JsonObject(), scene = new JsonObject();
        info.addProperty("amount", Math.max(0, round(amount / unit * (unit - num(oil, "price")))));
        scene.add("remark", station.get("discountRemark"));
        info.add("scene", scene);
        return info;
    }

    // ------------------------------------------------------------------ refuelling

    private JsonElement createBiz(Call c) {
        Account a = auth(c.token);
        if (a.bizId != null) throw fail("您有一笔加油尚未完成");
        JsonObject station = c.s("stationNumber") != null ? station(c.s("stationNumber"))
                : find(seed.getAsJsonArray("stations"), "id", c.s("stationId"));
        if (station == null) throw fail("油站不存在");
        JsonObject machine = null, gun = null;
        for (JsonElement m : station.getAsJsonArray("machines")) {
            JsonObject g = find(m.getAsJsonObject().getAsJsonArray("guns"), "id", c.s("oilingGunId"));
            if (g != null) {
                machine = m.getAsJsonObject();
                gun = g;
            }
        }
        if (gun == null) throw fail("油枪不存在");
        if (integer(gun, "bizState") != 0) throw fail("该油枪正在使用，请换一把");
        if (c.s("oilId") != null && !c.s("oilId").equals(str(gun, "oilId"))) throw fail("油品与油枪不符");
        JsonObject biz = new JsonObject();
        int id = ++seq;
        biz.addProperty("id", id);
        biz.addProperty("number", "B" + stamp() + id);
        biz.addProperty("state", 1);
        biz.add("oilId", gun.get("oilId"));
        biz.addProperty("oilName", str(stationOil(station, integer(gun, "oilId")), "oilName"));
        biz.add("stationId", station.get("id"));
        biz.add("stationName", station.get("name"));
        biz.add("stationNumber", station.get("number"));
        biz.add("oilingMachId", machine.get("id"));
        biz.add("oilingMachName", machine.get("name"));
        biz.add("oilingMachNumber", machine.get("number"));
        biz.add("oilingGunId", gun.get("id"));
        biz.add("oilingGunNumber", gun.get("number"));
        if (!a.vehicles.isEmpty()) {
            biz.add("vehicleNumber", a.vehicles.get(0).get("number"));
            biz.add("vehicleUuid", a.vehicles.get(0).get("uuid"));
        }
        biz.addProperty("userId", a.id);
        bizs.put(id, biz);
        gun.addProperty("bizState", 1);
        gun.addProperty("bizStateName", "加油中");
        gun.addProperty("bizId", id);
        gun.add("bizNumber", biz.get("number"));
        gun.addProperty("bizStartTime", now());
        gun.addProperty("cusName", a.name);
        gun.addProperty("cusNumber", a.number);
        a.bizId = id;
        a.bizState = 1;
        a.orderNumber = null;
        return new JsonPrimitive(id);
    }

    private JsonObject ownBiz(Account a, Integer bizId) {
        JsonObject biz = bizId == null ? null : bizs.get(bizId);
        if (biz == null || biz.get("userId").getAsInt() != a.id) throw fail("加油单不存在");
        return biz;
    }

    private JsonElement cancelBiz(Call c, int bizId) {
        Account a = auth(c.token);
        JsonObject biz = ownBiz(a, bizId);
        if (integer(biz, "state") != 1) throw fail("当前状态无法取消");
        a.bizId = null;
        a.bizState = null;
        freeGun(biz);
        bizState(a, biz, 101);
        return null;
    }

    private void freeGun(JsonObject biz) {
        for (JsonElement m : station(str(biz, "stationNumber")).getAsJsonArray("machines")) {
            JsonObject gun = find(m.getAsJsonObject().getAsJsonArray("guns"), "id", str(biz, "oilingGunId"));
            if (gun != null) {
                for (String k : new String[]{"bizStateName", "bizId", "bizNumber", "bizStartTime", "cusName", "cusNumber", "orderOrigPrice"}) gun.remove(k);
                gun.addProperty("bizState", 0);
            }
        }
    }

    /** Sets the biz's and its user's state and pushes BIZ_UPDATED. */
    private int bizState(Account a, JsonObject biz, int state) {
        biz.addProperty("state", state);
        if (a.bizId != null && a.bizId == biz.get("id").getAsInt()) a.bizState = state;
        JsonObject content = new JsonObject();
        content.addProperty("bizState", state);
        content.add("staffName", biz.get("staffName"));
        push(a, "BIZ_UPDATED", content);
        return state;
    }

    private void push(Account a, String type, JsonObject content) {
        JsonObject info = new JsonObject();
        info.addProperty("type", type);
        info.add("content", content);
        for (Stomp s : sessions) if (s.account == a) s.send(gson.toJson(info));
    }

    private JsonElement createOrder(Call c) {
        Account a = auth(c.token);
        JsonObject biz = ownBiz(a, integer(c.body, "bizId"));
        if (integer(biz, "state") != 1) throw fail("该加油单已下单");
        Double origPrice = num(c.body, "origPrice");
        if (origPrice == null || origPrice < 0) throw fail("请设置金额");
        JsonObject order = new JsonObject();
        int id = ++seq;
        String number = "O" + stamp() + id;
        order.addProperty("id", id);
        order.addProperty("orderNumber", number);
        order.add("bizId", biz.get("id"));
        order.addProperty("name", c.s("name") == null ? "加油" : c.s("name"));
        order.addProperty("type", 1);
        order.addProperty("origPrice", origPrice);
        order.addProperty("state", 2);
        for (String k : new String[]{"stationNumber", "stationName", "oilId", "oilName", "oilingMachName", "oilingGunNumber"}) order.add(k, biz.get(k));
        order.addProperty("commentCount", 0);
        order.addProperty("createdAt", now());
        order.addProperty("userId", a.id);
        orders.put(number, order);
        biz.addProperty("orderNumber", number);
        for (JsonElement m : station(str(biz, "stationNumber")).getAsJsonArray("machines")) {
            JsonObject gun = find(m.getAsJsonObject().getAsJsonArray("guns"), "id", str(biz, "oilingGunId"));
            if (gun != null) gun.addProperty("orderOrigPrice", origPrice);
        }
        a.orderNumber = number;
        bizState(a, biz, 2);
        return new JsonPrimitive(number);
    }

    private JsonObject ownOrder(Account a, String number) {
        JsonObject order = orders.get(number);
        return order != null && order.get("userId").getAsInt() == a.id ? order : null;
    }

    private JsonElement order(Call c, String number) {
        Account a = auth(c.token);
        JsonObject order = ownOrder(a, number);
        if (order == null) throw fail("订单不存在");
        JsonObject out = order.deepCopy();
        if (integer(order, "state") == 5 && "true".equals(c.q("useCoupon")) && c.q("couponId") != null) {
            JsonObject coupon = usableCoupon(a, Integer.valueOf(c.q("couponId")), num(order, "payPrice"));
            double off = num(coupon.getAsJsonObject("platCoupon"), "amount");
            out.addProperty("couponId", integer(coupon, "id"));
            out.addProperty("couponDiscount", off);
            out.addProperty("payPrice", round(Math.max(0, num(order, "payPrice") - off)));
        }
        return out;
    }

    // ------------------------------------------------------------------ payment and wallet

    private JsonElement pay(Call c) {
        Account a = auth(c.token);
        String number = c.s("orderNumber");
        JsonObject fuel = ownOrder(a, number), goods = goods(a, number);
        JsonObject attach = c.body.has("attach") ? c.body.getAsJsonObject("attach") : null;
        Integer couponId = integer(attach, "couponId");
        Payment p = new Payment();
        if (fuel != null) {
            int state = integer(fuel, "state");
            if (state != 5) throw fail(state > 5 ? "订单已支付" : "加油尚未结束");
            p.kind = 1;
            p.amount = num(fuel, "payPrice");
        } else if (goods != null) {
            if (integer(goods, "state") >= 4) throw fail(integer(goods, "state") == 10 ? "订单已取消" : "订单已支付");
            p.kind = 3;
            p.amount = num(goods, "payPrice");
        } else {
            throw fail("订单不存在");
        }
        if (couponId != null) {
            p.coupon = usableCoupon(a, couponId, p.amount);
            p.amount = round(Math.max(0, p.amount - num(p.coupon.getAsJsonObject("platCoupon"), "amount")));
        }
        p.target = number;
        return settle(a, p, integer(c.body, "payMethod"), c.body.has("recharge") ? str(c.body.getAsJsonObject("recharge"), "password") : null);
    }

    private JsonElement cardPay(Call c, int cardId) {
        Account a = auth(c.token);
        JsonObject card = find(seed.getAsJsonArray("cards"), "id", String.valueOf(cardId));
        if (card == null) throw fail("充值卡不存在");
        Integer method = integer(c.body, "payMethod");
        if (method == null || method < 1 || method > 3) throw fail("请选择微信、支付宝或银联支付");
        Payment p = new Payment();
        p.kind = 2;
        p.target = String.valueOf(cardId);
        p.amount = num(card, "price");
        return settle(a, p, method, null);
    }

    private JsonElement fuelCardOrder(Call c) {
        Account a = auth(c.token);
        JsonObject card = find(seed.getAsJsonArray("cards"), "uuid", c.s("configUuid") != null ? c.s("configUuid") : c.s("cardUuid"));
        if (card == null) throw fail("加油卡不存在");
        Payment p = new Payment();
        p.kind = 4;
        p.target = c.s("cardUuid");
        p.amount = num(card, "price");
        return settle(a, p, integer(c.body, "payMethod"), c.body.has("recharge") ? str(c.body.getAsJsonObject("recharge"), "password") : null);
    }

    /** Pays from the wallet at once, or hands back what the payment company's SDK would take (unpaid until markPaid). */
    private JsonElement settle(Account a, Payment p, Integer method, String walletPassword) {
        if (method == null || method < 1 || method > 4) throw fail("不支持的支付方式");
        p.account = a;
        p.method = method;
        p.methodName = PAY_NAMES[method];
        p.number = "P" + stamp() + (++seq);
        JsonObject info = new JsonObject();
        info.addProperty("number", p.number);
        if (method == 4) {
            if (a.walletPassword == null) throw fail("请先设置支付密码");
            if (!a.walletPassword.equals(walletPassword)) throw fail("支付密码错误");
            if (a.balance < p.amount) throw fail("余额不足");
            a.balance = round(a.balance - p.amount);
            record(a, 2, "消费", -p.amount, p.target);
            complete(p);
            return info;
        }
        payments.put(p.number, p);
        if (method == 1) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appId", "wx_local_backend");
            wx.addProperty("partnerId", "local");
            wx.addProperty("prepayId", "wx" + p.number);
            wx.addProperty("packageValue", "Sign=WXPay");
            wx.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", "");
            info.add("wxInfo", wx);
        } else if (method == 2) {
            info.addProperty("aliInfo", "out_trade_no=" + p.number + "&total_amount=" + p.amount + "&subject=" + p.target);
        } else {
            info.addProperty("unionInfo", p.number);
        }
        return info;
    }

    private void complete(Payment p) {
        Account a = p.account;
        if (p.kind == 1) {
            JsonObject order = orders.get(p.target);
            if (integer(order, "state") != 5) return;
            paid(order, p);
            JsonObject biz = bizs.get(integer(order, "bizId"));
            bizState(a, biz, 6);
            message(a, "加油支付成功", str(order, "stationName") + " " + str(order, "oilName") + " 实付 " + p.amount + " 元");
            JsonObject present = seed.getAsJsonObject("present");
            if (p.amount >= present.get("minPayPrice").getAsDouble()) {
                JsonArray ids = new JsonArray();
                for (JsonElement id : present.getAsJsonArray("coupons")) ids.add(integer(giveCoupon(a, id.getAsInt()), "id"));
                JsonObject content = new JsonObject();
                content.add("staffName", biz.get("staffName"));
                content.add("couponIds", ids);
                push(a, "COUPON_PRESENT", content);
            }
        } else if (p.kind == 2) {
            JsonObject card = find(seed.getAsJsonArray("cards"), "id", p.target);
            double credit = num(card, "amount") + num(card, "giftAmount");
            a.balance = round(a.balance + credit);
            record(a, 1, "充值", credit, str(card, "name"));
        } else if (p.kind == 3) {
            JsonObject goods = goods(a, p.target);
            if (integer(goods, "state") >= 4) return;
            paid(goods, p);
            goods.addProperty("state", 4);
            goods.addProperty("stateName", "已支付");
            goods.getAsJsonObject("orderGoods").addProperty("appOrderState", 2);
        }
        p.paid = true;
    }

    private void paid(JsonObject order, Payment p) {
        order.addProperty("state", 6);
        order.addProperty("payMethod", p.method);
        order.addProperty("payMethodName", p.methodName);
        order.addProperty("payPrice", p.amount);
        order.addProperty("paidAt", now());
        if (p.coupon != null) {
            p.coupon.addProperty("state", 2);
            order.add("couponId", p.coupon.get("id"));
            order.add("couponDiscount", p.coupon.getAsJsonObject("platCoupon").get("amount"));
        }
    }

    private JsonElement isPaid(Call c, String number) {
        Account a = auth(c.token);
        Payment p = payments.get(number);
        if (p != null && p.account == a && String.valueOf(p.kind).equals(c.q("type"))) return new JsonPrimitive(p.paid);
        JsonObject order = "3".equals(c.q("type")) ? goods(a, number) : "1".equals(c.q("type")) ? ownOrder(a, number) : null;
        if (order == null) throw fail("订单不存在");
        return new JsonPrimitive(order.has("paidAt"));
    }

    private void record(Account a, int type, String typeName, double amount, String remark) {
        JsonObject r = new JsonObject();
        r.addProperty("id", ++seq);
        r.addProperty("type", type);
        r.addProperty("typeName", typeName);
        r.addProperty("amount", round(amount));
        r.addProperty("balance", a.balance);
        r.addProperty("remark", remark);
        r.addProperty("createdAt", now());
        a.records.add(0, r);
    }

    private JsonElement records(Call c) {
        Account a = auth(c.token);
        int page = Integer.parseInt(c.q("page")), limit = Integer.parseInt(c.q("limit"));
        int from = Math.max(0, (page - 1) * limit);
        return gson.toJsonTree(a.records.subList(Math.min(from, a.records.size()), Math.min(from + limit, a.records.size())));
    }

    private static String pin(Call c) {
        String password = c.s("password");
        if (password == null || !PIN.matcher(password).matches()) throw fail("支付密码须为 6 位数字");
        if (!password.equals(c.s("confirm"))) throw fail("两次输入的密码不一致");
        return password;
    }

    private JsonElement initWalletPassword(Call c) {
        Account a = auth(c.token);
        if (a.walletPassword != null) throw fail("已设置过支付密码");
        a.walletPassword = pin(c);
        return null;
    }

    private JsonElement changeWalletPassword(Call c) {
        Account a = auth(c.token);
        if (a.walletPassword == null || !a.walletPassword.equals(c.s("oldPassword"))) throw fail("原支付密码错误");
        a.walletPassword = pin(c);
        return null;
    }

    private JsonElement resetWalletPassword(Call c) {
        Account a = auth(c.token);
        String password = pin(c);
        checkCode(a.mobile == null ? "" : a.mobile, 6, c.s("code"));
        a.walletPassword = password;
        return null;
    }

    // ------------------------------------------------------------------ coupons

    private JsonObject giveCoupon(Account a, int platId) {
        JsonObject plat = find(seed.getAsJsonArray("coupons"), "id", String.valueOf(platId)).deepCopy();
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", ++seq);
        coupon.addProperty("state", 1);
        coupon.addProperty("endTime", LocalDateTime.now().plusDays(plat.get("days").getAsInt()).format(TIME));
        coupon.add("platCoupon", plat);
        a.coupons.add(coupon);
        return coupon;
    }

    private JsonObject usableCoupon(Account a, int couponId, double price) {
        JsonObject coupon = find(a.coupons, "id", String.valueOf(couponId));
        if (coupon == null || integer(coupon, "state") != 1) throw fail("红包不可用");
        if (price < num(coupon.getAsJsonObject("platCoupon"), "minPrice")) throw fail("未达到红包使用金额");
        return coupon;
    }

    private JsonElement orderCoupons(Call c) {
        Account a = auth(c.token);
        JsonObject order = ownOrder(a, c.q("orderNumber"));
        if (order == null) order = goods(a, c.q("orderNumber"));
        if (order == null) throw fail("订单不存在");
        Double price = order.has("payPrice") ? num(order, "payPrice") : num(order, "origPrice");
        JsonArray out = new JsonArray();
        for (JsonObject coupon : a.coupons) {
            if (integer(coupon, "state") != 1) continue;
            JsonObject item = coupon.deepCopy();
            item.addProperty("state", price != null && price >= num(coupon.getAsJsonObject("platCoupon"), "minPrice") ? 1 : 0);
            out.add(item);
        }
        return out;
    }

    private JsonElement specifiedCoupons(Call c) {
        Account a = auth(c.token);
        List<String> ids = c.url.queryParameterValues("ids");
        JsonArray out = new JsonArray();
        for (JsonObject coupon : a.coupons) if (ids.contains(str(coupon, "id"))) out.add(coupon);
        return out;
    }

    // ------------------------------------------------------------------ goods orders

    private JsonObject goods(Account a, String number) {
        for (JsonObject g : a.goods) if (str(g, "number").equals(number)) return g;
        return null;
    }

    private List<JsonObject> currentGoods(Account a) {
        List<JsonObject> current = new ArrayList<>();
        for (JsonObject g : a.goods) {
            if (integer(g, "state") != 10 && integer(g.getAsJsonObject("orderGoods"), "appOrderState") < 4) current.add(g);
        }
        return current;
    }

    private JsonObject ownGoods(Call c, String number) {
        JsonObject g = goods(auth(c.token), number);
        if (g == null) throw fail("订单不存在");
        if (integer(g, "state") == 10 || integer(g.getAsJsonObject("orderGoods"), "appOrderState") == 4) throw fail("订单已结束");
        return g;
    }

    /** Cancels an unpaid goods order, refunds a paid one (to the wallet when paid from it). */
    private JsonElement deleteGoods(Call c, String number) {
        Account a = auth(c.token);
        JsonObject g = ownGoods(c, number);
        boolean paid = integer(g, "state") >= 4;
        if (paid && integer(g, "payMethod") == 4) {
            a.balance = round(a.balance + num(g, "payPrice"));
            record(a, 3, "退款", num(g, "payPrice"), number);
        }
        g.addProperty("state", 10);
        g.addProperty("stateName", paid ? "已退款" : "已取消");
        return null;
    }

    private JsonElement finishGoods(Call c, String number) {
        JsonObject g = ownGoods(c, number);
        if (integer(g, "state") < 4) throw fail("订单尚未支付");
        g.getAsJsonObject("orderGoods").addProperty("appOrderState", 4);
        g.addProperty("stateName", "已完成");
        return null;
    }

    private void addGoods(Account a, JsonObject template) {
        JsonObject g = template.deepCopy(), station = station(str(g, "stationNumber"));
        int id = ++seq;
        double orig = 0;
        for (JsonElement d : g.getAsJsonArray("orderGoodsDetails")) {
            d.getAsJsonObject().addProperty("orderId", id);
            orig += num(d.getAsJsonObject(), "unitPrice") * integer(d.getAsJsonObject(), "amount");
        }
        double discount = g.has("stationDiscount") ? num(g, "stationDiscount") : 0;
        g.addProperty("id", id);
        g.addProperty("number", "G" + stamp() + id);
        g.addProperty("type", 2);
        g.addProperty("orderName", "便利店商品");
        g.add("stationId", station.get("id"));
        JsonObject s = new JsonObject();
        for (String k : new String[]{"id", "number", "name", "iconUrl"}) s.add(k, station.get(k));
        g.add("station", s);
        g.add("stationIconUrl", station.get("iconUrl"));
        g.addProperty("origPrice", round(orig));
        g.addProperty("couponDiscount", 0.0);
        g.addProperty("payPrice", round(orig - discount));
        g.addProperty("actualPrice", round(orig));
        g.addProperty("createdAt", now());
        g.getAsJsonObject("orderGoods").addProperty("orderId", id);
        boolean paid = integer(g, "state") >= 4;
        g.addProperty("stateName", paid ? "已支付" : "待支付");
        if (paid) {
            g.addProperty("payMethodName", PAY_NAMES[integer(g, "payMethod")]);
            g.addProperty("paidAt", now());
        }
        a.goods.add(g);
    }

    // ------------------------------------------------------------------ invoices

    private JsonElement addresses(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject address : auth(c.token).addresses) {
            if (c.q("type") == null || c.q("type").equals(str(address, "type"))) out.add(address);
        }
        return out;
    }

    private static JsonObject preferred(List<JsonObject> list, Integer type) {
        JsonObject first = null;
        for (JsonObject o : list) {
            if (type != null && !type.equals(integer(o, "type"))) continue;
            if (o.has("defaulted") && o.get("defaulted").getAsBoolean()) return o;
            if (first == null) first = o;
        }
        return first;
    }

    private JsonElement invoiceStation(Call c) {
        Account a = auth(c.token);
        JsonObject info = new JsonObject();
        info.add("title", preferred(a.titles, null));
        info.add("address", preferred(a.addresses, 1));
        info.add("stationInvoice", station(c.q("stationNumber")).get("invoice"));
        return info;
    }

    private JsonElement claimInvoice(Call c) {
        Account a = auth(c.token);
        JsonObject title = find(a.titles, "id", c.s("titleId"));
        if (title == null) throw fail("请选择发票抬头");
        Integer method = integer(c.body, "receiveMethod");
        if (method == null || method < 1 || method > 3) throw fail("请选择领取方式");
        if (method != 3 && find(a.addresses, "id", c.s("addressId")) == null) throw fail("请选择收件地址");
        JsonArray numbers = c.body.has("orderNumbers") ? c.body.getAsJsonArray("orderNumbers") : new JsonArray();
        if (numbers.size() == 0) throw fail("请选择订单");
        double amount = 0;
        List<JsonObject> claimed = new ArrayList<>();
        for (JsonElement n : numbers) {
            JsonObject order = ownOrder(a, n.getAsString());
            if (order == null || !order.has("paidAt")) throw fail("订单 " + n.getAsString() + " 不能开票");
            if (order.has("invoiceState")) throw fail("订单 " + n.getAsString() + " 已开过发票");
            amount += num(order, "payPrice");
            claimed.add(order);
        }
        for (JsonObject order : claimed) {
            order.addProperty("invoiceState", 1);
            order.addProperty("invoiceStateName", "已申请");
        }
        JsonObject invoice = c.body.deepCopy();
        invoice.addProperty("id", ++seq);
        invoice.addProperty("goodsType", c.path.substring(c.path.lastIndexOf('/') + 1));
        invoice.addProperty("amount", round(amount));
        invoice.addProperty("title", str(title, "title"));
        invoice.addProperty("createdAt", now());
        a.invoices.add(invoice);
        message(a, "发票申请已提交", str(title, "title") + " " + round(amount) + " 元");
        return null;
    }

    // ------------------------------------------------------------------ files

    private JsonElement upload(Call c, boolean batch) {
        auth(c.token);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(c.contentType);
        if (!boundary.find()) throw fail("请上传文件");
        ByteString body = ByteString.of(c.raw), dashes = ByteString.encodeUtf8("--" + boundary.group(1));
        JsonArray out = new JsonArray();
        String category = null;
        int at = body.indexOf(dashes);
        while (at >= 0) {
            int start = at + dashes.size() + 2, end = body.indexOf(dashes, start);
            if (end < 0) break;
            int split = body.indexOf(ByteString.encodeUtf8("\r\n\r\n"), start);
            String head = body.substring(start, split).utf8();
            byte[] data = body.substring(split + 4, end - 2).toByteArray();
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (file.find()) {
                JsonObject res = new JsonObject();
                int id = ++seq;
                String uuid = UUID.randomUUID().toString().replace("-", "");
                String mime = type.find() ? type.group(1) : "application/octet-stream";
                files.put(uuid, new Object[]{data, mime});
                files.put(String.valueOf(id), files.get(uuid));
                res.addProperty("id", id);
                res.addProperty("uuid", uuid);
                res.addProperty("name", file.group(1));
                res.addProperty("type", mime);
                res.addProperty("size", data.length);
                res.addProperty("url", base + "files/" + uuid);
                resources.put(String.valueOf(id), res);
                out.add(res);
            } else if (name.find() && name.group(1).equals("type")) {
                category = new String(data, StandardCharsets.UTF_8);
            }
            at = end;
        }
        if (out.size() == 0) throw fail("请上传文件");
        for (JsonElement res : out) res.getAsJsonObject().addProperty("category", category);
        return batch ? out : out.get(0);
    }

    // ------------------------------------------------------------------ seed and helpers

    private void load() throws IOException {
        File file = new File(System.getProperty("backend.seed", "stubs/server/server/seed.json"));
        String text;
        if (file.isFile()) {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
                if (in == null) throw new IOException("seed.json not found: " + file.getAbsolutePath());
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        for (JsonElement s : seed.getAsJsonArray("stations")) {
            for (JsonElement m : s.getAsJsonObject().getAsJsonArray("machines")) {
                for (JsonElement g : m.getAsJsonObject().getAsJsonArray("guns")) g.getAsJsonObject().addProperty("bizState", 0);
            }
        }
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
            JsonObject o = f.getValue().getAsJsonObject();
            files.put(f.getKey(), new Object[]{Base64.getDecoder().decode(str(o, "base64")), str(o, "type")});
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = newAccount(str(u, "mobile"), str(u, "password"));
            a.walletPassword = str(u, "walletPassword");
            a.balance = num(u, "balance");
            a.name = str(u, "name");
            a.birthday = str(u, "birthday");
            JsonObject province = find(seed.getAsJsonArray("provinces"), "code", str(u, "provinceCode"));
            JsonObject city = find(seed.getAsJsonArray("cities"), "code", str(u, "cityCode"));
            a.provinceCode = str(province, "code");
            a.provinceName = str(province, "name");
            a.cityCode = str(city, "code");
            a.cityName = str(city, "name");
            for (JsonElement v : u.getAsJsonArray("vehicles")) {
                JsonObject vehicle = v.getAsJsonObject().deepCopy();
                vehicle.addProperty("uuid", UUID.randomUUID().toString());
                a.vehicles.add(vehicle);
            }
            for (JsonObject t : a.titles) t.addProperty("defaulted", false);
            addAll(a.titles, u.getAsJsonArray("invoiceTitles"));
            addAll(a.addresses, u.getAsJsonArray("invoiceAddresses"));
            for (JsonElement g : u.getAsJsonArray("goodsOrders")) addGoods(a, g.getAsJsonObject());
        }
    }

    /** The first object whose key holds the value (numbers compare by value: 11 matches "11.0"). */
    private static JsonObject find(Iterable<? extends JsonElement> items, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, key)) || (num(o, key) != null && value.equals(String.valueOf(num(o, key))))) return o;
        }
        return null;
    }

    private static JsonArray filter(JsonArray array, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) if (String.valueOf(value).equals(str(e.getAsJsonObject(), key))) out.add(e);
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Double num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Integer integer(JsonObject o, String key) {
        Double d = num(o, key);
        return d == null ? null : d.intValue();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String stamp() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    private static Fail fail(String msg) {
        return new Fail(CODE_FAIL, msg);
    }

    /** Runs the server until killed; commands on its input play the sides the app does not. */
    public static void main(String[] args) throws Exception {
        Backend b = start(18080);
        b.verbose = true;
        System.out.println("Backend stand-in at " + b.url() + " (commands: advance BIZ | pump BIZ LITRES | paid NUMBER | wechat OPENID NICK | sms)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "advance": System.out.println("state " + b.advance(Integer.parseInt(w[1]))); break;
                    case "pump": b.pump(Integer.parseInt(w[1]), Double.parseDouble(w[2])); break;
                    case "paid": System.out.println(b.markPaid(w[1]) ? "paid" : "no such pending payment"); break;
                    case "wechat": System.out.println("code " + b.wechatCode(w[1], w.length > 2 ? w[2] : w[1])); break;
                    case "sms": for (Sms s : b.outbox()) System.out.println(s.mobile + " type " + s.type + ": " + s.code); break;
                    default: if (!w[0].isEmpty()) System.out.println("unknown command");
                }
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
        Thread.currentThread().join();
    }
}
