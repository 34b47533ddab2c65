// Stand-in for the app's backend server: orders and their nine steps, quotes, evaluation, payments and instalments.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.*;

/**
 * Steps (data.json "steps"), by index: 0 placed, 1 assigned, 2 master accepted, 3 quoted, 4 customer accepted the quote,
 * 5 work started, 6 work finished, 7 customer checked and accepted, 8 customer paid. Steps 4, 7 and 8 wait for the
 * customer (Next 1) once the step before is reached. A cancel (only before step 4) writes "已取消" at the first step not reached.
 */
final class Orders {
    static final String CANCELLED = "已取消";
    static final List<Integer> CUSTOMER_STEPS = List.of(4, 7, 8);
    /** Admin actions by the step they reach. */
    static final List<String> ACTIONS = List.of("", "assign", "accept", "quote", "", "start", "finish");

    static final class Order {
        final int id = nextId();
        final String no = "E" + LocalDateTime.now().format(STAMP) + id, owner, ordertime = now();
        final int type;
        final String[] intro = data.getJSONArray("steps").toArray(new String[9]);
        final String[] finish = {"", "", "", "", "", "", "", "", ""};
        String fixtype, appointment, attact;
        JSONObject addr, renovation;
        List<String> images, voices, priceImages = new ArrayList<>(), rejectImages = new ArrayList<>(), shareImages = new ArrayList<>();
        int price, masterprice, masterid;
        String priceReason = "", rejectReason, feeback;
        int appearance, punctual, service, quality;
        boolean evaluated;
        final List<JSONObject> instalments = new ArrayList<>();

        Order(String owner, int type) {
            this.owner = owner;
            this.type = type;
        }
    }

    /** A payment handed to a provider and not confirmed yet; id = WeChat prepayid or Alipay out_trade_no. */
    record Pay(String id, Order order, boolean full, double amount, int points, JSONObject coupon) {
    }

    static final Map<Integer, Order> orders = new LinkedHashMap<>();
    static final Map<String, Pay> pending = new LinkedHashMap<>();

    static boolean done(Order o, int step) {
        return !o.finish[step].isEmpty() && !CANCELLED.equals(o.intro[step]);
    }

    static boolean cancelled(Order o) {
        return Arrays.asList(o.intro).contains(CANCELLED);
    }

    /** True when the step waits for the customer. */
    static boolean waits(Order o, int step) {
        return CUSTOMER_STEPS.contains(step) && done(o, step - 1) && !done(o, step) && !cancelled(o);
    }

    private static void reach(Order o, int step) {
        o.finish[step] = now();
        if (step > 0) Users.orderMessage(Users.users.get(o.owner), o.id, o.no, step, o.intro[step]);
    }

    /** The order named by Orderid (or Orderno alone) if it belongs to u (any order when u is null). */
    private static Order find(Users.User u, Req r) {
        Order o = orders.get(r.i("Orderid", 0));
        if (o == null) {
            for (Order x : orders.values()) {
                if (x.no.equals(r.s("Orderno"))) o = x;
            }
        }
        if (o == null || (u != null && !o.owner.equals(u.phone))) return null;
        return r.s("Orderno").isEmpty() || o.no.equals(r.s("Orderno")) ? o : null;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- placing and listing

    /** "yyyyMMddHHmmss" from Unix seconds, milliseconds or "yyyy-MM-dd HH:mm:ss"; null if none of these. */
    private static String appointment(String t) {
        try {
            if (t.matches("\\d{9,13}")) {
                long secs = t.length() > 11 ? Long.parseLong(t) / 1000 : Long.parseLong(t);
                return LocalDateTime.ofInstant(Instant.ofEpochSecond(secs), ZoneId.systemDefault()).format(STAMP);
            }
            return LocalDateTime.parse(t, TIME).format(STAMP);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static JSONObject place(Users.User u, Req r) {
        JSONObject addr = Users.address(u, r.i("AddrId", 0));
        if (addr == null) return err(6, "请选择维修地址");
        String when = appointment(r.s("AppintmentTime"));
        if (when == null) return err(6, "请选择上门时间");
        Order o = new Order(u.phone, r.i("Type", 0));
        if (o.type == 1) {
            JSONObject style = Content.find(data.getJSONArray("styles"), "Id", r.s("StyleId"));
            JSONObject price = style == null ? null : Content.find(style.getJSONArray("prices"), "Id", r.s("StylePriceId"));
            if (price == null) return err(6, "请选择装修类型");
            double size = r.d("Size");
            if (!(size > 0)) return err(6, "请输入房屋面积");
            o.price = (int) Math.round(size * price.getIntValue("Price"));
            o.fixtype = style.getString("Title") + " " + price.getString("Introduction");
            o.renovation = obj("Room", r.i("Room", 0), "Hall", r.i("Hall", 0), "Kitchen", r.i("Kitchen", 0), "Toilet", r.i("Toilet", 0), "Size", size);
            style.put("Totalbooking", style.getIntValue("Totalbooking") + 1);
        } else {
            if (r.s("FixType").isEmpty()) return err(6, "请选择维修类型");
            o.fixtype = r.s("FixType");
            double total = r.d("TotalPrice");
            o.price = total > 0 ? (int) Math.round(total) : Content.itemsPrice(r.s("LabourId")) + Content.itemsPrice(r.s("MaterialId"));
        }
        o.appointment = when;
        o.attact = r.s("Attact").isEmpty() ? null : r.s("Attact");
        o.addr = new JSONObject(true).fluentPutAll(addr);
        o.images = Users.paths(r.s("ImageId"), u);
        o.voices = Users.paths(r.s("VoiceId"), u);
        orders.put(o.id, o);
        reach(o, 0);
        return ok().fluentPut("Orderid", o.id).fluentPut("Orderno", o.no).fluentPut("Price", o.price);
    }

    private static String statusText(Order o) {
        if (cancelled(o)) return CANCELLED;
        if (o.evaluated) return "已评价";
        int last = 0;
        for (int i = 0; i < 9; i++) {
            if (done(o, i)) last = i;
        }
        return o.intro[last];
    }

    static JSONObject page(Users.User u, Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (!o.owner.equals(u.phone)) continue;
            String img = o.images.isEmpty() ? data.getJSONObject("images").getString("order") : o.images.get(0);
            list.add(0, obj("Orderid", o.id, "Orderno", o.no, "Fixtype", o.fixtype, "Img", img, "Ordertime", o.ordertime, "Status", statusText(o)));
        }
        return ok().fluentPut("records", paged(list, r));
    }

    /** The order/status reply. */
    static JSONObject detail(Order o) {
        JSONArray records = new JSONArray();
        for (int i = 0; i < 9; i++) {
            records.add(obj("Id", i + 1, "Index", i, "Next", waits(o, i) ? 1 : 0, "Introduction", o.intro[i], "FinishTime", o.finish[i]));
        }
        JSONObject reply = ok().fluentPut("Orderid", o.id).fluentPut("Orderno", o.no).fluentPut("Type", o.type).fluentPut("Masterid", o.masterid)
                .fluentPut("Fixtype", o.fixtype).fluentPut("Price", o.price).fluentPut("Masterprice", o.masterprice)
                .fluentPut("OrderTime", LocalDateTime.parse(o.ordertime, TIME).format(STAMP)).fluentPut("Appointmenttime", o.appointment)
                .fluentPut("Pricereason", o.priceReason).fluentPut("Priceimage", o.priceImages)
                .fluentPut("Rejectpricereason", o.rejectReason).fluentPut("Rejectimage", o.rejectImages)
                .fluentPut("ImageList", o.images).fluentPut("Voiceidlist", o.voices).fluentPut("Attact", o.attact)
                .fluentPut("Contactname", o.addr.get("Contactname")).fluentPut("Contactphone", o.addr.get("Phone"))
                .fluentPut("Region", o.addr.get("Region")).fluentPut("Contactaddr", o.addr.get("Contactaddr"))
                .fluentPut("Appearance", o.appearance).fluentPut("Punctual", o.punctual).fluentPut("Service", o.service)
                .fluentPut("Quality", o.quality).fluentPut("Feeback", o.feeback).fluentPut("Shareimage", o.shareImages);
        if (o.renovation != null) reply.putAll(o.renovation);
        return reply.fluentPut("records", records);
    }

    static JSONObject status(Users.User u, Req r) {
        Order o = find(u, r);
        return o == null ? err(6, "订单不存在") : detail(o);
    }

    // ---- the customer's steps

    static JSONObject confirmPricing(Users.User u, Req r) {
        Order o = find(u, r);
        if (o == null) return err(6, "订单不存在");
        if (!waits(o, 4)) return err(7, "当前订单不能确认报价");
        if (r.s("Accepted").equals("1")) {
            reach(o, 4);
        } else if (r.s("Accepted").equals("0")) {
            o.rejectReason = r.s("Reason");
            o.rejectImages = Users.paths(r.s("Image"), u);
            o.finish[3] = "";
        } else {
            return err(6, "Accepted must be 1 or 0");
        }
        return ok();
    }

    static JSONObject checkAndAccept(Users.User u, Req r) {
        Order o = find(u, r);
        if (o == null) return err(6, "订单不存在");
        if (!waits(o, 7)) return err(7, "当前订单不能验收");
        reach(o, 7);
        return ok();
    }

    static JSONObject cancel(Users.User u, Req r) {
        Order o = find(u, r);
        if (o == null) return err(6, "订单不存在");
        if (cancelled(o) || done(o, 4)) return err(7, "当前订单不能取消");
        int step = Arrays.asList(o.finish).indexOf("");
        o.intro[step] = CANCELLED;
        o.finish[step] = now();
        return ok();
    }

    /** Keeps the ratings on the order and adds them to the master's counts, score and comments. */
    static JSONObject evaluate(Users.User u, Req r) {
        Order o = find(u, r);
        if (o == null) return err(6, "订单不存在");
        if (!done(o, 8) || o.evaluated) return err(7, "当前订单不能评价");
        int[] marks = new int[4];
        String[] keys = {"Appearance", "Punctual", "Service", "Quality"};
        for (int i = 0; i < 4; i++) marks[i] = Math.max(0, Math.min(5, r.i(keys[i], 0)));
        o.appearance = marks[0];
        o.punctual = marks[1];
        o.service = marks[2];
        o.quality = marks[3];
        o.feeback = r.s("Feeback");
        o.shareImages = Users.paths(r.s("Shareimage"), u);
        o.evaluated = true;
        JSONObject m = Content.find(data.getJSONArray("masters"), "Masterid", String.valueOf(o.masterid));
        if (m != null) {
            int n = m.getIntValue("Ratings");
            double mean = (marks[0] + marks[1] + marks[2] + marks[3]) / 4.0;
            m.put("OverallScore", Math.round((m.getDoubleValue("OverallScore") * n + mean) / (n + 1) * 10) / 10.0);
            m.put("Ratings", n + 1);
            m.put("OrderAmount", m.getIntValue("OrderAmount") + 1);
            String[] counts = {"GoodAppearance", "GoodPunctual", "GoodService", "GoodQuality"};
            for (int i = 0; i < 4; i++) {
                if (marks[i] >= 4) m.put(counts[i], m.getIntValue(counts[i]) + 1);
            }
            String name = u.name.isEmpty() ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : u.name;
            m.getJSONArray("comments").add(0, obj("Name", name, "Feebacktime", now(), "feeback", o.feeback));
        }
        return ok();
    }

    // ---- payments

    /** Masterprice less the confirmed instalments; 0 once paid in full. */
    private static double remaining(Order o) {
        if (done(o, 8)) return 0;
        double paid = 0;
        for (JSONObject p : o.instalments) paid += p.getDoubleValue("Fee");
        return round2(o.masterprice - paid);
    }

    static JSONObject remainingFee(Users.User u, Req r) {
        Order o = find(u, r);
        return o == null ? err(6, "订单不存在") : ok().fluentPut("fee", remaining(o));
    }

    static JSONObject instalments(Users.User u, Req r) {
        Order o = find(u, r);
        return o == null ? err(6, "订单不存在") : ok().fluentPut("records", o.instalments);
    }

    /**
     * alipay/webchatpay getparam (full: Bonus points and couponid taken off the unpaid sum) and getpartialpay (Fee).
     * The payment counts once /admin/pay/confirm is called with its id.
     */
    static JSONObject pay(Users.User u, Req r, boolean wechat, boolean full) {
        Order o = find(u, r);
        if (o == null) return err(6, "订单不存在");
        Pay p;
        if (full) {
            if (!waits(o, 8)) return err(7, "当前订单不能支付");
            int money = Math.max(0, Math.min(r.i("Bonus", 0), u.points)) / rate();
            JSONObject coupon = Users.usableCoupon(u, r.i("couponid", 0), o.masterprice);
            double amount = Math.max(0, round2(remaining(o) - money - (coupon == null ? 0 : coupon.getIntValue("Money"))));
            p = new Pay(payId(o, wechat), o, true, amount, money * rate(), coupon);
        } else {
            if (!done(o, 4) || done(o, 8) || cancelled(o)) return err(7, "当前订单不能支付进度款");
            double fee = r.d("Fee");
            if (!(fee > 0)) return err(6, "支付金额不正确");
            if (fee > remaining(o)) return err(4, "支付金额大于总金额");
            p = new Pay(payId(o, wechat), o, false, round2(fee), 0, null);
        }
        pending.put(p.id, p);
        return ok().fluentPut("Payparam", wechat ? wxParam(p) : aliParam(p));
    }

    private static String payId(Order o, boolean wechat) {
        return wechat ? "wx" + LocalDateTime.now().format(STAMP) + Users.hex(8) : o.no + "-" + nextId();
    }

    private static String aliParam(Pay p) {
        JSONObject a = data.getJSONObject("alipay");
        String info = "partner=\"" + a.getString("partner") + "\"&seller_id=\"" + a.getString("seller") + "\"&out_trade_no=\"" + p.id
                + "\"&subject=\"e家修订单" + p.order.no + "\"&body=\"" + p.order.fixtype + "\"&total_fee=\""
                + String.format(Locale.ROOT, "%.2f", p.amount) + "\"&notify_url=\"http://api.repair.example:9090/admin/pay/confirm\"";
        return info + "&sign=\"" + Users.digest("MD5", info + a.getString("key")) + "\"&sign_type=\"MD5\"";
    }

    private static JSONObject wxParam(Pay p) {
        JSONObject w = data.getJSONObject("wxpay");
        Map<String, Object> fields = new TreeMap<>(Map.of("appid", w.getString("appid"), "partnerid", w.getString("partnerid"),
                "prepayid", p.id, "package", "Sign=WXPay", "noncestr", Users.hex(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        StringBuilder text = new StringBuilder();
        fields.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        JSONObject param = new JSONObject(true).fluentPutAll(fields);
        return param.fluentPut("sign", Users.digest("MD5", text + "key=" + w.getString("key")).toUpperCase(Locale.ROOT));
    }

    /** /admin/pay/confirm: what the payment provider's notification does. */
    static JSONObject confirm(Req r) {
        String id = r.s("prepayid").isEmpty() ? r.s("out_trade_no") : r.s("prepayid");
        Pay p = pending.get(id);
        if (p == null) {
            for (Pay x : pending.values()) {
                if (x.order.no.equals(r.s("Orderno"))) p = x;
            }
        }
        if (p == null) return err(6, "没有待确认的支付");
        Order o = p.order;
        if (p.full ? !waits(o, 8) : cancelled(o) || done(o, 8)) return err(7, "订单当前不能支付");
        if (!p.full && p.amount > remaining(o)) return err(4, "支付金额大于总金额");
        pending.remove(p.id);
        if (p.full) {
            Users.User u = Users.users.get(o.owner);
            u.points -= Math.min(p.points, u.points);
            if (p.coupon != null) {
                p.coupon.put("Status", 1);
                p.coupon.put("UpdateTime", now());
            }
            reach(o, 8);
        } else {
            o.instalments.add(obj("Id", nextId(), "Orderno", o.no, "CreateTime", now(), "Fee", p.amount));
        }
        return ok().fluentPut("Orderno", o.no).fluentPut("Fee", p.amount).fluentPut("Full", p.full ? 1 : 0);
    }

    /** /admin/order/step: the master's side of the order. */
    static JSONObject step(Req r) {
        Order o = find(null, r);
        if (o == null) return err(6, "订单不存在");
        int step = ACTIONS.indexOf(r.s("action"));
        if (step <= 0) return err(6, "action must be assign, accept, quote, start or finish");
        if (cancelled(o) || !done(o, step - 1) || done(o, step)) return err(7, "订单当前不能执行 " + r.s("action"));
        if (step == 1) {
            JSONArray masters = data.getJSONArray("masters");
            String id = r.s("Masterid").isEmpty() ? masters.getJSONObject(0).getString("Masterid") : r.s("Masterid");
            JSONObject m = Content.find(masters, "Masterid", id);
            if (m == null) return err(6, "师傅不存在");
            o.masterid = m.getIntValue("Masterid");
        }
        if (step == 3) {
            if (r.i("Price", 0) <= 0) return err(6, "Price is required");
            o.masterprice = r.i("Price", 0);
            o.priceReason = r.s("Reason");
            o.priceImages = new ArrayList<>();
            for (String img : r.s("Image").split(",")) {
                if (!img.isBlank()) o.priceImages.add(img.trim());
            }
        }
        reach(o, step);
        return detail(o);
    }
}
