// Stand-in for the app's backend server: accounts, SMS codes, tokens, WeChat binding, uploads, addresses, points, coupons, red packets, messages, feedback.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.*;

final class Users {
    static final class User {
        final int id = nextId();
        final String phone;
        String passwd, name = "", image = data.getJSONObject("images").getString("avatar"), openid;
        int points, chances = data.getJSONObject("redpacket").getIntValue("chances");
        final Set<String> tokens = new HashSet<>();
        /** The highest message Id listed by message/list, by Messagetype 1 (order) and 2 (system). */
        final int[] seen = new int[3];
        final List<JSONObject> addresses = new ArrayList<>(), coupons = new ArrayList<>(), messages = new ArrayList<>();

        User(String phone) {
            this.phone = phone;
            for (Object t : data.getJSONArray("coupons")) coupons.add(coupon(this, (JSONObject) t));
            users.put(phone, this);
        }
    }

    record Code(String code, long until) {
    }

    record Upload(String path, String owner) {
    }

    static final int DAILY_SMS = 10;
    static final Map<String, User> users = new HashMap<>();
    static final Map<String, Code> codes = new HashMap<>();
    static final Map<String, Integer> smsToday = new HashMap<>();
    /** Tokens given by thirdparty/login to a WeChat account not bound yet, by Openid. */
    static final Map<String, String> wxTokens = new HashMap<>();
    static final Map<Integer, Upload> uploads = new HashMap<>();
    static final List<JSONObject> feedbacks = new ArrayList<>();
    static final SecureRandom RND = new SecureRandom();

    static void load() {
        for (Object o : data.getJSONArray("users")) {
            JSONObject j = (JSONObject) o;
            User u = new User(j.getString("Mobileno"));
            u.passwd = j.getString("Passwd");
            u.name = j.getString("Username");
            u.coupons.clear(); // registered before the new-user coupons: none
        }
    }

    static User auth(Req r) {
        User u = users.get(r.s("Mobileno"));
        return u != null && u.tokens.contains(r.s("Token")) ? u : null;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String digest(String algorithm, String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- SMS codes, registration, login, passwords

    private static boolean phoneOk(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static JSONObject sendCode(String phone, int limitStatus) {
        String key = phone + LocalDate.now();
        int sent = smsToday.getOrDefault(key, 0);
        if (sent >= DAILY_SMS) return err(limitStatus, "今天的短信验证码已用完");
        smsToday.put(key, sent + 1);
        String code = String.valueOf(100000 + RND.nextInt(900000));
        codes.put(phone, new Code(code, System.currentTimeMillis() + 10 * 60_000));
        // The code is only printed to standard output here and is never sent as a text message,
        // unlike the real server's SMS code flow, which delivers it to the phone; the 10-minute
        // expiry and the daily count of 10 per phone still apply.
        System.out.println("SMS to " + phone + ": " + code);
        return ok();
    }

    private static boolean codeOk(String phone, String code, boolean use) {
        Code c = codes.get(phone);
        if (c == null || c.until < System.currentTimeMillis() || !c.code.equals(code)) return false;
        if (use) codes.remove(phone);
        return true;
    }

    static JSONObject lastCode(Req r) {
        String phone = r.s("Phone").isEmpty() ? r.s("Mobileno") : r.s("Phone");
        Code c = codes.get(phone);
        if (c == null || c.until < System.currentTimeMillis()) return err(6, "no code for " + phone);
        return ok().fluentPut("Phone", phone).fluentPut("Code", c.code);
    }

    static JSONObject info(User u) {
        return ok().fluentPut("Mobileno", u.phone).fluentPut("Username", u.name).fluentPut("Image", u.image).fluentPut("Points", u.points);
    }

    private static JSONObject signIn(User u) {
        String token = hex(16);
        u.tokens.add(token);
        return info(u).fluentPut("Token", token).fluentPut("Openid", u.openid);
    }

    static JSONObject registerInit(Req r) {
        String phone = r.s("Mobileno");
        if (!phoneOk(phone)) return err(6, "手机号码格式错误");
        if (users.containsKey(phone)) return err(12, "此号码已注册");
        return sendCode(phone, 14);
    }

    static JSONObject register(Req r) {
        String phone = r.s("Mobileno");
        if (users.containsKey(phone)) return err(12, "此号码已注册");
        if (r.s("Passwd").length() < 6) return err(6, "密码长度不能小于6位");
        if (!codeOk(phone, r.s("Identificationcode"), true)) return err(16, "验证码错误");
        User u = new User(phone);
        u.passwd = r.s("Passwd");
        u.name = r.s("Username");
        return signIn(u);
    }

    static JSONObject login(Req r) {
        User u = users.get(r.s("Mobileno"));
        if (u == null) return err(1, "此号码没有注册");
        if (u.passwd == null || !u.passwd.equals(r.s("Passwd"))) return err(3, "密码错误");
        return signIn(u);
    }

    static JSONObject forgetInit(Req r) {
        if (!users.containsKey(r.s("Mobileno"))) return err(1, "此号码没有注册");
        return sendCode(r.s("Mobileno"), 2);
    }

    static JSONObject forget(Req r) {
        User u = users.get(r.s("Mobileno"));
        if (u == null) return err(1, "此号码没有注册");
        if (r.s("Passwd").length() < 6) return err(6, "密码长度不能小于6位");
        if (!codeOk(u.phone, r.s("Identificationcode"), true)) return err(16, "验证码错误");
        u.passwd = r.s("Passwd");
        return ok();
    }

    static JSONObject changePasswd(User u, Req r) {
        if (!r.s("OldPasswd").equals(u.passwd)) return err(3, "原密码错误");
        if (r.s("NewPasswd").length() < 6) return err(6, "密码长度不能小于6位");
        u.passwd = r.s("NewPasswd");
        return ok();
    }

    static JSONObject logout(User u, Req r) {
        u.tokens.remove(r.s("Token"));
        return ok();
    }

    // ---- WeChat: the Openid is derived from the code's WeChat account ("<account>_<nonce>"); a phone is bound with an SMS code

    static JSONObject wxLogin(Req r) {
        if (r.s("Code").isEmpty()) return err(6, "缺少Code");
        // The Openid is made here by hashing the part of Code before the first underscore, so the
        // same account part always maps to the same Openid; with WeChat, a login code is instead
        // exchanged with WeChat's servers, which return the Openid.
        String openid = "o" + digest("SHA-1", r.s("Code").split("_")[0]).substring(0, 27);
        for (User u : users.values()) {
            if (openid.equals(u.openid)) return signIn(u);
        }
        String token = hex(16);
        wxTokens.put(openid, token);
        // Not bound yet: no Mobileno, so the app goes on to bind a phone.
        return ok().fluentPut("Openid", openid).fluentPut("Token", token);
    }

    /** Phones registered with a password are refused (12); a phone bound through WeChat before may be bound again. */
    static JSONObject sendSms(Req r) {
        String phone = r.s("Phone");
        if (!phoneOk(phone)) return err(6, "手机号码格式错误");
        User u = users.get(phone);
        if (u != null && u.passwd != null) return err(12, "此号码已注册");
        return sendCode(phone, 14);
    }

    static JSONObject checkSms(Req r) {
        return codeOk(r.s("Phone"), r.s("Identificationcode"), false) ? ok() : err(16, "验证码错误");
    }

    static JSONObject completeInfo(Req r) {
        String openid = r.s("Openid"), phone = r.s("Phone");
        if (openid.isEmpty() || !r.s("Token").equals(wxTokens.get(openid))) return err(5, "请重新微信登录");
        User u = users.get(phone);
        if (u != null && u.passwd != null) return err(12, "此号码已注册");
        if (!codeOk(phone, r.s("Identificationcode"), true)) return err(16, "验证码错误");
        if (u == null) u = new User(phone);
        for (User other : users.values()) {
            if (openid.equals(other.openid)) other.openid = null;
        }
        u.openid = openid;
        wxTokens.remove(openid);
        return signIn(u);
    }

    // ---- uploads (files/upload/<dir>/<id>.<ext>)

    static JSONObject uploadAvatar(User u, Req r) throws IOException {
        if (r.file == null) return err(6, "缺少文件");
        u.image = uploads.get(save(u, r, "avatar")).path;
        return ok().fluentPut("url", u.image);
    }

    static JSONObject upload(User u, Req r, String dir) throws IOException {
        if (r.file == null) return err(6, "缺少文件");
        int id = save(u, r, dir);
        return ok().fluentPut("Url", uploads.get(id).path).fluentPut("Id", id);
    }

    private static int save(User u, Req r, String dir) throws IOException {
        String ext = r.fileName.substring(r.fileName.lastIndexOf('.') + 1).toLowerCase();
        if (!ext.matches("[a-z0-9]{1,5}")) ext = dir.equals("voice") ? "amr" : "jpg";
        int id = nextId();
        String path = "upload/" + dir + "/" + id + "." + ext;
        Path f = FILES.resolve(path);
        Files.createDirectories(f.getParent());
        Files.write(f, r.file);
        uploads.put(id, new Upload(path, u.phone));
        return id;
    }

    static JSONObject deleteUpload(User u, Req r) throws IOException {
        Upload up = uploads.get(r.i("Id", 0));
        if (up == null || !up.owner.equals(u.phone)) return err(6, "图片不存在");
        uploads.remove(r.i("Id", 0));
        Files.deleteIfExists(FILES.resolve(up.path));
        return ok();
    }

    /** The paths of the user's uploads named by "12,15,"; unknown ids are left out. */
    static List<String> paths(String ids, User u) {
        List<String> paths = new ArrayList<>();
        for (String id : ids.split(",")) {
            Upload up = id.trim().matches("\\d+") ? uploads.get(Integer.parseInt(id.trim())) : null;
            if (up != null && up.owner.equals(u.phone)) paths.add(up.path);
        }
        return paths;
    }

    // ---- addresses: Region is a region id, shown as "省市区"; at most one default

    static JSONObject address(User u, int id) {
        for (JSONObject a : u.addresses) {
            if (a.getIntValue("Id") == id) return a;
        }
        return null;
    }

    static JSONObject addresses(User u) {
        return ok().fluentPut("records", u.addresses);
    }

    static JSONObject defaultAddress(User u) {
        JSONArray records = new JSONArray();
        for (JSONObject a : u.addresses) {
            if (a.getIntValue("IsDefaultaddr") == 1) records.add(a);
        }
        return ok().fluentPut("records", records);
    }

    private static void makeDefault(User u, JSONObject a) {
        for (JSONObject x : u.addresses) x.put("IsDefaultaddr", x == a ? 1 : 0);
    }

    static JSONObject addAddress(User u, Req r) {
        String region = Content.regionName(r.i("Region", 0));
        if (region == null) return err(6, "请选择所在地区");
        if (r.s("Contactname").isEmpty() || r.s("Phone").isEmpty() || r.s("Contactaddr").isEmpty()) return err(6, "请填写联系人、电话和详细地址");
        JSONObject a = obj("Id", nextId(), "Phone", r.s("Phone"), "Contactname", r.s("Contactname"), "Region", region,
                "Regionid", r.i("Region", 0), "Contactaddr", r.s("Contactaddr"), "IsDefaultaddr", 0, "Userid", u.id);
        u.addresses.add(a);
        if (r.s("IsDefaultaddr").equals("1") || u.addresses.size() == 1) makeDefault(u, a);
        return addresses(u).fluentPut("Id", a.get("Id"));
    }

    static JSONObject modifyAddress(User u, Req r) {
        JSONObject a = address(u, r.i("Id", 0));
        if (a == null) return err(6, "地址不存在");
        if (!r.s("Region").isEmpty()) {
            String region = Content.regionName(r.i("Region", 0));
            if (region == null) return err(6, "请选择所在地区");
            a.put("Region", region);
            a.put("Regionid", r.i("Region", 0));
        }
        for (String key : new String[]{"Phone", "Contactname", "Contactaddr"}) {
            if (!r.s(key).isEmpty()) a.put(key, r.s(key));
        }
        if (r.s("IsDefaultaddr").equals("1")) makeDefault(u, a);
        if (r.s("IsDefaultaddr").equals("0")) a.put("IsDefaultaddr", 0);
        return addresses(u);
    }

    static JSONObject deleteAddress(User u, Req r) {
        JSONObject a = address(u, r.i("Id", 0));
        if (a == null) return err(6, "地址不存在");
        u.addresses.remove(a);
        if (a.getIntValue("IsDefaultaddr") == 1 && !u.addresses.isEmpty()) makeDefault(u, u.addresses.get(0));
        return addresses(u);
    }

    // ---- coupons (new users get data.json "coupons"; Days < 0 gives one that has expired)

    private static JSONObject coupon(User u, JSONObject t) {
        LocalDateTime expires = LocalDateTime.now().plusDays(t.getIntValue("Days"));
        String created = (t.getIntValue("Days") > 0 ? LocalDateTime.now() : expires.minusDays(30)).format(TIME);
        return obj("Id", nextId(), "Usertype", 1, "Description", t.getString("Description"), "RestrictTotal", t.getIntValue("RestrictTotal"),
                "CreateTime", created, "Status", 0, "ExpiredTime", expires.format(TIME), "Money", t.getIntValue("Money"),
                "Userid", u.id, "UpdateTime", created);
    }

    static JSONObject coupons(User u) {
        return ok().fluentPut("record", u.coupons.isEmpty() ? null : u.coupons);
    }

    /** The user's coupon Id if unused, not expired and allowed for an order of this total; else null. */
    static JSONObject usableCoupon(User u, int id, int total) {
        for (JSONObject c : u.coupons) {
            if (c.getIntValue("Id") == id && c.getIntValue("Status") == 0 && c.getString("ExpiredTime").compareTo(now()) > 0
                    && c.getIntValue("RestrictTotal") <= total) return c;
        }
        return null;
    }

    private static List<JSONObject> validTemplates() {
        List<JSONObject> list = new ArrayList<>();
        for (Object t : data.getJSONArray("coupons")) {
            if (((JSONObject) t).getIntValue("Days") > 0) list.add((JSONObject) t);
        }
        return list;
    }

    static JSONObject couponTemplates() {
        return ok().fluentPut("records", validTemplates());
    }

    /** A random coupon for one red packet chance. */
    static JSONObject drawLottery(Req r) {
        User u = users.get(r.s("Mobileno"));
        if (u == null) return err(1, "此号码没有注册");
        if (u.chances <= 0) return err(19, "抽奖机会用完啦");
        u.chances--;
        List<JSONObject> list = validTemplates();
        JSONObject c = coupon(u, list.get(RND.nextInt(list.size())));
        u.coupons.add(c);
        return ok().fluentPut("record", c);
    }

    // ---- red packet: each chance gives 0..maxPoints points

    static JSONObject chance(User u) {
        return ok().fluentPut("Chance", u.chances);
    }

    static JSONObject grab(User u) {
        if (u.chances <= 0) return err(19, "抢红包的机会用完啦");
        u.chances--;
        int value = RND.nextInt(data.getJSONObject("redpacket").getIntValue("maxPoints") + 1);
        u.points += value;
        return ok().fluentPut("Value", value).fluentPut("Chance", u.chances).fluentPut("Points", u.points);
    }

    static JSONObject share(User u) {
        u.chances++;
        return ok().fluentPut("Chance", u.chances);
    }

    // ---- messages: type 1 written when the user's order reaches a step, type 2 from data.json "messages"

    static void orderMessage(User u, int orderId, String orderNo, int step, String label) {
        int id = nextId();
        u.messages.add(obj("Id", id, "messageid", id, "Title", label, "messagetitle", label, "Message", "您的订单" + orderNo + "：" + label,
                "CreateTime", now(), "Messagetype", 1, "Orderid", orderId, "Orderno", orderNo, "Step", step, "Userid", u.id));
    }

    /** Messages of a type (0 = both), newest first, with Readflag. */
    private static List<JSONObject> messages(User u, int type) {
        List<JSONObject> list = new ArrayList<>();
        if (type != 2) {
            for (int i = u.messages.size() - 1; i >= 0; i--) list.add(new JSONObject(true).fluentPutAll(u.messages.get(i)));
        }
        if (type != 1) {
            for (Object o : data.getJSONArray("messages")) {
                JSONObject m = (JSONObject) o;
                list.add(obj("Id", m.get("Id"), "messageid", m.get("Id"), "Title", m.get("messagetitle"), "messagetitle", m.get("messagetitle"),
                        "Message", m.get("Message"), "CreateTime", m.get("CreateTime"), "Messagetype", 2, "Userid", u.id));
            }
        }
        list.sort((a, b) -> b.getString("CreateTime").compareTo(a.getString("CreateTime")));
        for (JSONObject m : list) m.put("Readflag", m.getIntValue("Id") <= u.seen[m.getIntValue("Messagetype")] ? 1 : 0);
        return list;
    }

    static JSONObject messageStat(User u, Req r) {
        List<JSONObject> list = messages(u, r.i("Messagetype", 0));
        long unread = list.stream().filter(m -> m.getIntValue("Readflag") == 0).count();
        long newest = list.isEmpty() ? 0 : secs(list.get(0).getString("CreateTime"));
        return ok().fluentPut("Unreadtimestamp", newest).fluentPut("Unreadnum", unread);
    }

    static JSONObject messageList(User u, Req r) {
        int type = r.i("Messagetype", 0);
        List<JSONObject> list = messages(u, type);
        for (JSONObject m : list) {
            int t = m.getIntValue("Messagetype");
            u.seen[t] = Math.max(u.seen[t], m.getIntValue("Id"));
        }
        return ok().fluentPut("records", list);
    }

    /** A page of the user's order messages or a system message, for /html/message?Id= (null if not found). */
    static JSONObject message(Req r) {
        User u = auth(r);
        if (u != null) {
            for (JSONObject m : u.messages) {
                if (m.getString("Id").equals(r.s("Id"))) return m;
            }
        }
        return Content.find(data.getJSONArray("messages"), "Id", r.s("Id"));
    }

    // ---- feedback, push device

    static JSONObject feedback(Req r) {
        User u = users.get(r.s("Mobileno"));
        if (u == null) return err(1, "此号码没有注册");
        if (r.s("Feedback").isEmpty() || r.s("Feedbacktype").isEmpty()) return err(6, "请填写反馈内容和类型");
        int id = nextId();
        feedbacks.add(obj("Id", id, "Mobileno", u.phone, "Feedbacktype", r.s("Feedbacktype"), "Feedback", r.s("Feedback"),
                "Images", paths(r.s("Imageid"), u), "CreateTime", now()));
        return ok().fluentPut("Id", id);
    }

    static JSONObject setDevice(Req r) {
        return r.s("Mobileno").isEmpty() || auth(r) != null ? ok() : err(5, "登录已失效，请重新登录");
    }
}
