// Stand-in for the app's backend server: api.repair.example, images.example, www.homerepair.example and api.example, all on 127.0.0.1:9090.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * One HTTP server for every host name the app uses (stubs/hosts points them at 127.0.0.1), routed by path:
 * /v1/... the JSON API that http.HttpApiImpl calls (plus region/province, region/city?Provinceid=, region/region?Cityid=);
 * /html/{projectsample,hottopic,home-activity}/index.html?id=, /html/business/index.html?Merchantid=, /html/message?Id=
 * and /v1/web/download: small HTML pages whose title comes from the data;
 * any other path a file under stubs/server/files (images, uploads, the apk). State is kept in memory;
 * content comes from stubs/server/data.json. stubs/server is resolved against the working directory
 * (or -Dbackend.dir=...).
 *
 * Start: {@code BackendServer.start()} from a test (idempotent, daemon threads), or
 * {@code java -cp <classes>:<fastjson jar> backend.BackendServer}.
 *
 * Replies carry "status" and "Status" (0 = success) and "errmsg" on errors. Error statuses:
 * 1 phone not registered, 2 daily SMS limit (register/forgetinit), 3 wrong password, 4 instalment over the unpaid sum,
 * 5 token invalid (log in again), 6 bad or missing parameter / not found, 7 not allowed in the order's current step,
 * thirdparty/login answers 0 without Mobileno for a WeChat account not bound to a phone (with Openid + Token for completeinfo2),
 * 12 phone already registered (for thirdparty/sendsms and completeinfo2: registered with a password), 14 daily SMS limit (register/init, thirdparty/sendsms), 16 wrong SMS code,
 * 19 no red packet chances left. A call that needs Mobileno + Token answers 5 without a valid pair.
 * Demo account in data.json: 13800138000 / 123456.
 *
 * Calls of its own, for what other programs would do (SMS gateway, the master's app, payment providers); GET, JSON replies:
 * <ul>
 * <li>/admin/sms?Phone=P: the last SMS code sent to P and still valid ({"Code":"123456"}).</li>
 * <li>/admin/order/step?Orderid=N (or Orderno=)&amp;action=A moves an order along the master's side, replying with the
 *     order/status object. A = assign [&amp;Masterid=M, default the first master] (step 1), accept (2),
 *     quote &amp;Price=200&amp;Reason=...&amp;Image=img/a.png,img/b.png (3; after a rejected quote it quotes again),
 *     start (5), finish (6). Steps 4, 7 and 8 are the customer's (confirmpricing, checkandaccept, payment).</li>
 * <li>/admin/pay/confirm?prepayid=ID: the payment provider confirms the payment it was given: ID is Payparam.prepayid
 *     (WeChat) or the out_trade_no in the Alipay Payparam; ?Orderno=X confirms that order's latest pending payment.
 *     A full payment reaches step 8 and spends the points and coupon; an instalment is recorded.</li>
 * <li>/admin/message?Title=T&amp;Message=HTML adds a system message; /admin/feedback lists the feedback received.</li>
 * </ul>
 */
public class BackendServer {
    static final int PORT = 9090;
    // The address the hosts file (-Djdk.net.hosts.file) gives the app's API host; 127.0.0.1 without one.
    static final String HOST = hostAddress();
    static final Path DIR = Paths.get(System.getProperty("backend.dir", "stubs/server")).toAbsolutePath().normalize();
    static final Path FILES = DIR.resolve("files");
    static final String IMAGES = "http://images.example:9090/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final Object LOCK = new Object();
    static JSONObject data;
    private static HttpServer server;
    private static int lastId = 1000;

    public static void main(String[] args) throws Exception {
        start();
        if (server == null) {
            System.out.println("A backend stand-in is already listening on port " + PORT);
            return;
        }
        System.out.println("Backend stand-in listening on " + HOST + ":" + PORT + ", data from " + DIR);
        Thread.currentThread().join();
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            HttpServer s;
            try {
                s = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            } catch (BindException e) {
                if (alreadyRunning()) return;
                throw e;
            }
            data = JSON.parseObject(Files.readString(DIR.resolve("data.json")), Feature.OrderedField);
            Users.load();
            s.createContext("/", BackendServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            // the server's dispatcher thread takes the daemon flag of the thread that starts it
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    private static String hostAddress() {
        try {
            return java.net.InetAddress.getByName("api.repair.example").getHostAddress();
        } catch (IOException e) {
            return "127.0.0.1";
        }
    }

    private static boolean alreadyRunning() {
        try {
            HttpURLConnection c = (HttpURLConnection) URI.create("http://" + HOST + ":" + PORT + "/v1/version").toURL().openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    private record Resp(int code, String type, byte[] body) {
    }

    private static void handle(HttpExchange ex) throws IOException {
        Resp res;
        try {
            res = respond(new Req(ex));
        } catch (Exception e) {
            e.printStackTrace();
            res = new Resp(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        ex.getResponseBody().write(res.body);
        ex.close();
    }

    private static Resp respond(Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("/html/") || p.equals("/v1/web/download")) {
            String html;
            synchronized (LOCK) {
                html = Content.page(p, r);
            }
            return new Resp(html == null ? 404 : 200, "text/html;charset=utf-8",
                    (html == null ? Content.html("页面不存在", "") : html).getBytes(StandardCharsets.UTF_8));
        }
        if (p.startsWith("/v1/") || p.startsWith("/admin/")) {
            JSONObject reply;
            synchronized (LOCK) {
                reply = p.startsWith("/v1/") ? api(p.substring(4), r) : admin(p.substring(7), r);
            }
            if (reply == null) return new Resp(404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
            return new Resp(200, "application/json;charset=utf-8", JSON.toJSONString(reply,
                    SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        }
        Path f = FILES.resolve(p.substring(1)).normalize();
        if (!f.startsWith(FILES) || !Files.isRegularFile(f)) return new Resp(404, "text/plain", new byte[0]);
        String name = f.getFileName().toString();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "amr", "audio/amr", "mp3", "audio/mpeg",
                "apk", "application/vnd.android.package-archive").getOrDefault(ext, "application/octet-stream");
        return new Resp(200, type, Files.readAllBytes(f));
    }

    /** The /v1/ calls; null = no such call. */
    private static JSONObject api(String p, Req r) throws IOException {
        switch (p) {
            case "version": return ok().fluentPutAll(data.getJSONObject("version"));
            case "banner": return Content.banners(r);
            case "hottopics/category": return Content.categories();
            case "hottopics": return Content.topics(r);
            case "projectsample/page": return ok().fluentPut("records", paged(data.getJSONArray("cases"), r));
            case "merchant/list": return Content.merchants(r);
            case "merchant/detail": return Content.merchant(r);
            case "master/user/creditlist": return Content.creditlist(r);
            case "master/user/info": return Content.masterInfo(r);
            case "master/user/feeback": return Content.masterComments(r);
            case "style/page": return Content.styles(r);
            case "style/price": return Content.stylePrices(r);
            case "frontpageactivity/list": return Content.activities();
            case "feedback/getfeedbacktype": return ok().fluentPut("records", data.getJSONArray("feedbacktypes"));
            case "price/request": return Content.prices(r);
            case "bonus/rate": return ok().fluentPut("Rate", rate());
            case "bonus/test": return ok().fluentPut("Money", r.i("bonus", 0) / rate());
            case "region/province": return Content.provinces();
            case "region/city": return Content.cities(r);
            case "region/region": return Content.regions(r);
            case "coupon/getlist": return Users.couponTemplates();
            case "coupon/drawlottery": return Users.drawLottery(r);
            case "register/init": return Users.registerInit(r);
            case "register/request": return Users.register(r);
            case "login": return Users.login(r);
            case "register/forgetinit": return Users.forgetInit(r);
            case "register/forgetrequest": return Users.forget(r);
            case "thirdparty/login": return Users.wxLogin(r);
            case "thirdparty/sendsms": return Users.sendSms(r);
            case "thirdparty/check": return Users.checkSms(r);
            case "thirdparty/completeinfo2": return Users.completeInfo(r);
            case "feedback": return Users.feedback(r);
            case "push/setdevice": return Users.setDevice(r);
            default: break;
        }
        Users.User u = Users.auth(r);
        if (u == null) return err(5, "登录已失效，请重新登录");
        switch (p) {
            case "user/info": return Users.info(u);
            case "user/changepasswd": return Users.changePasswd(u, r);
            case "logout": return Users.logout(u, r);
            case "user/uploadimage": return Users.uploadAvatar(u, r);
            case "image/upload": return Users.upload(u, r, "img");
            case "voice/upload": return Users.upload(u, r, "voice");
            case "image/delete": return Users.deleteUpload(u, r);
            case "fixaddress/request": return Users.addresses(u);
            case "fixaddress/default": return Users.defaultAddress(u);
            case "fixaddress/add": return Users.addAddress(u, r);
            case "fixaddress/modify": return Users.modifyAddress(u, r);
            case "fixaddress/delete": return Users.deleteAddress(u, r);
            case "coupon/getusercoupon": return Users.coupons(u);
            case "redpackage/chance": return Users.chance(u);
            case "redpackage/grad": return Users.grab(u);
            case "redpackage/share": return Users.share(u);
            case "message/stat": return Users.messageStat(u, r);
            case "message/list": return Users.messageList(u, r);
            case "order/place": return Orders.place(u, r);
            case "order/page": return Orders.page(u, r);
            case "order/status": return Orders.status(u, r);
            case "order/confirmpricing": return Orders.confirmPricing(u, r);
            case "order/checkandaccept": return Orders.checkAndAccept(u, r);
            case "order/cancel": return Orders.cancel(u, r);
            case "order/evaluate": return Orders.evaluate(u, r);
            case "order/getorderremainingfee": return Orders.remainingFee(u, r);
            case "order/getorderpartialpay": return Orders.instalments(u, r);
            case "alipay/getparam": return Orders.pay(u, r, false, true);
            case "alipay/getpartialpay": return Orders.pay(u, r, false, false);
            case "webchatpay/getparam": return Orders.pay(u, r, true, true);
            case "webchatpay/getpartialpay": return Orders.pay(u, r, true, false);
            default: return null;
        }
    }

    private static JSONObject admin(String p, Req r) {
        switch (p) {
            case "sms": return Users.lastCode(r);
            case "order/step": return Orders.step(r);
            case "pay/confirm": return Orders.confirm(r);
            case "feedback": return ok().fluentPut("records", Users.feedbacks);
            case "message":
                if (r.s("Title").isEmpty()) return err(6, "Title is required");
                int id = nextId();
                data.getJSONArray("messages").add(obj("Id", id, "messagetitle", r.s("Title"), "Message", r.s("Message"), "CreateTime", now()));
                return ok().fluentPut("Id", id);
            default: return null;
        }
    }

    // ---- helpers shared by the other files

    static JSONObject ok() {
        return obj("status", 0, "Status", 0);
    }

    static JSONObject err(int status, String msg) {
        return obj("status", status, "Status", status, "errmsg", msg);
    }

    /** An ordered object from key, value, key, value... */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** Page Pagenum (1-based) of Recperpage items. */
    static JSONArray paged(List<?> all, Req r) {
        int size = Math.max(1, r.i("Recperpage", 10));
        int from = (Math.max(1, r.i("Pagenum", 1)) - 1) * size;
        return new JSONArray(from >= all.size() ? new ArrayList<>() : new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))));
    }

    static int nextId() {
        return ++lastId;
    }

    static int rate() {
        return data.getIntValue("rate");
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static long secs(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toEpochSecond();
    }
}
