/*
 * Robolectric tests that drive the full-payment and instalment screens against the backend through
 * server() calls. order() moves an order through its backend steps until it waits for payment, and
 * open() launches a payment screen with the order's fields as extras. Taps then choose a coupon,
 * points and a pay channel, and the static result fields of the Alipay and WeChat stubs decide
 * whether the payment is cancelled or succeeds. Each test confirms the payment on the server with
 * admin/pay/confirm and checks the fee, the step record, the points or the coupons. The @After
 * method resets both stubs to cancelling, so a test that switches to success does not affect the
 * next one.
 */
package com.obviro.ejiaxiu;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.obviro.ejiaxiu.bean.UserInfo;
import com.obviro.ejiaxiu.ui.user.activity.MyCouponsActivity;
import com.obviro.ejiaxiu.ui.user.activity.PaymentHistoryActivity;
import com.obviro.ejiaxiu.ui.user.activity.PaymentMthondActivity;
import com.obviro.ejiaxiu.ui.user.activity.ProgressPaymentActivity;
import com.obviro.ejiaxiu.ui.user.activity.ServiceEvaluationActivity;
import com.obviro.ejiaxiu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends AppTestBase {

    @After
    public void unpaid() {
        // Restores the cancelling defaults (Alipay "6001", WeChat -2). The tests rely on these to
        // see "取消支付" before they switch the stub to success.
        PayTask.testResultStatus = "6001";
        WXAPIFactory.testPayErrCode = -2;
    }

    /** What WeChat's answer to the payment a closed just handed over tells the user. */
    static String weChatAnswer(Activity a) {
        // Clearing the toasts first makes sure the returned text was shown by the WeChat entry
        // activity, not left over from the payment screen.
        ShadowToast.reset();
        // The entry activity is built from the intent that the closed payment screen started last.
        // Its setup runs the answer handling, which must finish the activity at once.
        WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(answer.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    static String auth(UserInfo u) {
        // Every user-side endpoint takes this same credentials query, with Usertype fixed at 1.
        return "Mobileno=" + u.getMobileno() + "&Token=" + u.getTocken() + "&Usertype=1";
    }

    /** An order of u quoted at price and accepted; with checked also worked and checked, so it waits for payment. Returns order/status. */
    static JSONObject order(UserInfo u, int price, boolean checked) {
        String a = auth(u);
        // The order needs an address id, so an address is created first and its returned Id is
        // used.
        int addr = server("v1/fixaddress/add?" + a + "&Region=10101&Contactname=Li&Phone=13900000000&Contactaddr=x").getIntValue("Id");
        // The appointment is set one day ahead in epoch seconds (now/1000 + 86400). The Chinese
        // fix type is URL-encoded. TotalPrice is fixed at 100, and the quote step below sets the
        // real price.
        JSONObject o = server("v1/order/place?" + a + "&AddrId=" + addr + "&AppintmentTime=" + (System.currentTimeMillis() / 1000 + 86400)
                + "&FixType=" + URLEncoder.encode("水管维修", StandardCharsets.UTF_8) + "&TotalPrice=100");
        String id = "Orderid=" + o.getIntValue("Orderid");
        // The admin steps go in sequence: assign, accept, then quote at the given price. After
        // that the user accepts the quoted price.
        server("admin/order/step?" + id + "&action=assign");
        server("admin/order/step?" + id + "&action=accept");
        server("admin/order/step?" + id + "&action=quote&Price=" + price + "&Reason=r");
        server("v1/order/confirmpricing?" + a + "&" + id + "&Accepted=1");
        // Without checked, the order stops after the price is accepted. The instalment tests use
        // that state, and the full-payment tests use the checked state.
        if (checked) {
            server("admin/order/step?" + id + "&action=start");
            server("admin/order/step?" + id + "&action=finish");
            server("v1/order/checkandaccept?" + a + "&" + id);
        }
        // The fresh status supplies the Orderid, Orderno, OrderTime, Price, Fixtype and
        // Masterprice that open() copies into the intent.
        return server("v1/order/status?" + a + "&" + id);
    }

    /** A payment screen opened with the extras IntentUtil.ToPaymentMthondActivity / ToProgressPaymentActivity put. */
    static <T extends Activity> T open(Class<T> screen, JSONObject o) {
        // The extras come straight from the status JSON, so a test can change a field (such as
        // Masterprice) in o before opening the screen.
        Intent i = new Intent(App.getInstance(), screen).putExtra("Orderid", o.getIntValue("Orderid")).putExtra("Orderno", o.getString("Orderno"))
                .putExtra("OrderTime", o.getString("OrderTime")).putExtra("Price", o.getString("Price"))
                .putExtra("type", o.getString("Fixtype")).putExtra("Masterprice", o.getString("Masterprice"));
        // setup() takes the screen through create, start and resume, so it has already sent its
        // first requests when this returns.
        return Robolectric.buildActivity(screen, i).setup().get();
    }


    /** Taps "代金券" on the payment screen, picks row n in the coupon list it opens and returns there with the choice. */
    static void chooseCoupon(PaymentMthondActivity pay, int n) {
        tap(pay.findViewById(R.id.rl_coupons));
        // The coupon list is opened for a result. Its intent is built into a real
        // MyCouponsActivity, and the row's result is fed back through receiveResult, as Android
        // would after the list finishes.
        ShadowActivity.IntentForResult asked = shadowOf(pay).getNextStartedActivityForResult();
        MyCouponsActivity mine = Robolectric.buildActivity(MyCouponsActivity.class, asked.intent).setup().get();
        tap(CouponRedPacketTest.couponsShown(mine, 3).getChildAt(n));
        shadowOf(pay).receiveResult(asked.intent, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
    }

    static JSONObject status(UserInfo u, JSONObject o) {
        return server("v1/order/status?" + auth(u) + "&Orderid=" + o.getIntValue("Orderid"));
    }

    @Test
    public void payInFullWithPointsAndCouponByAlipay() {
        UserInfo u = logInNewUser();
        int points = 0;
        // Each share-and-grab round adds points, and the loop stops once at least 10 are held.
        // money is then the whole yuan those points cover.
        while (points < 10) {
            server("v1/redpackage/share?" + auth(u));
            points = server("v1/redpackage/grad?" + auth(u)).getIntValue("Points");
        }
        JSONObject o = order(u, 200, true);
        o.put("Masterprice", "200.00"); // a total with cents, as a backend may send it
        PaymentMthondActivity pay = open(PaymentMthondActivity.class, o);
        // Integer division at 10 points per yuan. For example, 17 points gives ￥1 and leaves 7
        // points unused.
        int money = points / 10;
        // The bonus text starts as the placeholder "积分抵扣". The wait ends only once the server's
        // points and the unpaid total have both been shown.
        waitUntil(() -> text(pay, R.id.tv_in_payment_of_no_pay).equals("￥200.00") && !text(pay, R.id.tv_bonus).equals("积分抵扣"));
        assertEquals("可用" + points + "积分抵￥" + money + ",本次最多可抵用￥" + money, text(pay, R.id.tv_bonus));
        assertEquals("水管维修", text(pay, R.id.tv_in_payment_of_style));
        assertEquals(o.getString("Orderno"), text(pay, R.id.tv_in_payment_of_num));
        String t = o.getString("OrderTime");
        // OrderTime is a run of digits that the screen shows as yyyy-MM-dd HH:mm:ss. substring(12)
        // takes whatever remains as the seconds.
        assertEquals(t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " " + t.substring(8, 10) + ":" + t.substring(10, 12)
                + ":" + t.substring(12), text(pay, R.id.tv_in_payment_of_time));
        assertEquals("￥200.00", text(pay, R.id.tv_in_payment_of_money));

        chooseCoupon(pay, 0);
        // Row 0 is shown as -20. With a 200 total, this leaves 180 before points.
        assertEquals("-20", text(pay, R.id.tv_in_payment_of_coupons));
        tap(pay.findViewById(R.id.cb_check_bonus));
        // 200 minus the 20 coupon minus the points' yuan. With money 1, the expected text is
        // "￥179.00".
        assertEquals("￥" + (180 - money) + ".00", text(pay, R.id.tv_count_m));
        tap(pay.findViewById(R.id.cb_check_bonus));
        // Unticking the points clears the total text entirely, and the third tap ticks the points
        // again before paying.
        assertEquals("", text(pay, R.id.tv_count_m));
        tap(pay.findViewById(R.id.cb_check_bonus));

        tap(pay.findViewById(R.id.btn_sure_payment));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        tap(pay.findViewById(R.id.rb_alipay));
        tap(pay.findViewById(R.id.btn_sure_payment));
        // The Alipay stub still has its default 6001, so the first attempt reports a cancel. The
        // second attempt, with 9000, succeeds.
        waitForToast("取消支付");
        PayTask.testResultStatus = "9000";
        tap(pay.findViewById(R.id.btn_sure_payment));
        waitForToast("支付成功");
        // A successful Alipay payment opens the rating screen from the payment screen itself,
        // passes the Orderid and closes the payment screen.
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(ServiceEvaluationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(o.getIntValue("Orderid"), next.getIntExtra("Orderid", 0));
        assertTrue(pay.isFinishing());

        // the provider confirms: step 8 reached, the points and the coupon spent
        JSONObject paid = server("admin/pay/confirm?Orderno=" + o.getString("Orderno"));
        // The confirmed fee matches the on-screen total: 180 minus the points' yuan.
        assertEquals(180.0 - money, paid.getDoubleValue("Fee"), 0.001);
        assertFalse(status(u, o).getJSONArray("records").getJSONObject(8).getString("FinishTime").isEmpty());
        // Exactly money*10 points are spent, so any remainder below 10 stays with the user.
        assertEquals(points - money * 10, server("v1/user/info?" + auth(u)).getIntValue("Points"));
        MyCouponsActivity mine = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        View used = CouponRedPacketTest.couponsShown(mine, 3).getChildAt(0);
        // The used coupon is now drawn in the grey text_ash_b2 colour in the user's coupon list.
        assertEquals(pay.getResources().getColor(R.color.text_ash_b2), CouponRedPacketTest.colour(used, R.id.tv_money));
    }

    @Test
    public void payInFullByWeChatWithoutPointsOrUsableCoupon() {
        UserInfo u = logInNewUser();
        JSONObject o = order(u, 80, true);
        PaymentMthondActivity pay = open(PaymentMthondActivity.class, o);
        // A new user has no points, so the bonus row reads "积分为0".
        waitUntil(() -> text(pay, R.id.tv_bonus).equals("积分为0") && text(pay, R.id.tv_in_payment_of_no_pay).equals("￥80.00"));
        chooseCoupon(pay, 0);
        // On an 80 order, coupon row 0 is refused as "额度不足", while the 200 order above accepted
        // it.
        assertEquals("额度不足", text(pay, R.id.tv_in_payment_of_coupons));

        tap(pay.findViewById(R.id.rb_weixin));
        tap(pay.findViewById(R.id.btn_sure_payment));
        // With WeChat, the payment screen closes as soon as the request is handed over. App.isJump
        // is set to 1, and the outcome arrives later through WXPayEntryActivity.
        waitUntil(pay::isFinishing);
        assertEquals(1, App.isJump);
        assertEquals("取消支付", weChatAnswer(pay));
        WXAPIFactory.testPayErrCode = 0;
        // The first screen has closed, so a second attempt needs a freshly opened screen for the
        // same order.
        PaymentMthondActivity again = open(PaymentMthondActivity.class, o);
        waitUntil(() -> text(again, R.id.tv_bonus).equals("积分为0"));
        tap(again.findViewById(R.id.rb_weixin));
        tap(again.findViewById(R.id.btn_sure_payment));
        waitUntil(again::isFinishing);
        assertEquals("支付成功", weChatAnswer(again));
        // After a WeChat payment, the rating screen is started from the application context
        // because the payment screen is already gone. It carries the Orderno instead of the
        // Orderid.
        Intent rate = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(ServiceEvaluationActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(o.getString("Orderno"), rate.getStringExtra("Orderno"));
        JSONObject paid = server("admin/pay/confirm?Orderno=" + o.getString("Orderno"));
        assertEquals(80.0, paid.getDoubleValue("Fee"), 0.001);
        assertFalse(status(u, o).getJSONArray("records").getJSONObject(8).getString("FinishTime").isEmpty());
        // No coupon was applied, so the user's first coupon still has Status 0.
        assertEquals(0, server("v1/coupon/getusercoupon?" + auth(u)).getJSONArray("record").getJSONObject(0).getIntValue("Status"));
    }

    @Test
    public void payInstalmentsChecksThenAlipayAndWeChat() {
        UserInfo u = logInNewUser();
        JSONObject o = order(u, 200, false);
        o.put("Masterprice", "200.00"); // a total with cents, as a backend may send it
        ProgressPaymentActivity pay = open(ProgressPaymentActivity.class, o);
        // Unlike the full-payment screen, the instalment screen shows the unpaid amount without
        // the ￥ sign.
        waitUntil(() -> text(pay, R.id.tv_in_payment_of_no_pay).equals("200.00"));
        assertEquals("￥200.00", text(pay, R.id.tv_in_payment_of_order_price));
        EditText amount = pay.findViewById(R.id.et_in_payment_of_money);
        tap(pay.findViewById(R.id.btn_sure_payment));
        assertEquals("支付金额不能为空~", ShadowToast.getTextOfLatestToast());
        // "200.5" must be refused as well, so the check compares decimal amounts against the
        // 200.00 total, not whole numbers.
        for (String over : new String[]{"201", "200.5"}) {
            amount.setText(over);
            tap(pay.findViewById(R.id.btn_sure_payment));
            assertEquals("支付金额大于总金额~", ShadowToast.getTextOfLatestToast());
        }
        amount.setText("50");
        tap(pay.findViewById(R.id.btn_sure_payment));
        assertEquals("请选择支付方式~", ShadowToast.getTextOfLatestToast());
        tap(pay.findViewById(R.id.rb_alipay));
        tap(pay.findViewById(R.id.btn_sure_payment));
        waitForToast("取消支付");
        PayTask.testResultStatus = "9000";
        tap(pay.findViewById(R.id.btn_sure_payment));
        waitForToast("支付进度款成功~");
        assertTrue(pay.isFinishing());
        // Only the 50 instalment is charged, not the order total.
        assertEquals(50.0, server("admin/pay/confirm?Orderno=" + o.getString("Orderno")).getDoubleValue("Fee"), 0.001);

        // 150 left: the server refuses 160 (status 4); WeChat takes 30 and the screen closes
        ProgressPaymentActivity again = open(ProgressPaymentActivity.class, o);
        // 200 - 50 = 150 are still unpaid, as the screen must show when reopened.
        waitUntil(() -> text(again, R.id.tv_in_payment_of_no_pay).equals("150.00"));
        ((EditText) again.findViewById(R.id.et_in_payment_of_money)).setText("160");
        tap(again.findViewById(R.id.rb_alipay));
        // Clearing the toasts means the wait below can only be satisfied by the refusal from this
        // tap.
        ShadowToast.reset();
        tap(again.findViewById(R.id.btn_sure_payment));
        waitForToast("支付金额大于总金额~");
        ((EditText) again.findViewById(R.id.et_in_payment_of_money)).setText("30");
        tap(again.findViewById(R.id.rb_weixin));
        WXAPIFactory.testPayErrCode = 0;
        tap(again.findViewById(R.id.btn_sure_payment));
        waitUntil(again::isFinishing);
        // isJump is 0 for an instalment (1 on the full-payment screen), and the WeChat answer
        // shows the instalment message instead of "支付成功".
        assertEquals(0, App.isJump);
        assertEquals("支付进度款成功~", weChatAnswer(again));
        server("admin/pay/confirm?Orderno=" + o.getString("Orderno"));
        // 200 - 50 - 30 leaves 120 after both instalments are confirmed.
        assertEquals(120.0, server("v1/order/getorderremainingfee?" + auth(u) + "&Orderno=" + o.getString("Orderno")).getDoubleValue("fee"), 0.001);
    }

    @Test
    public void paymentHistoryFromTheInstalmentScreen() {
        UserInfo u = logInNewUser();
        JSONObject o = order(u, 200, false);
        ProgressPaymentActivity pay = open(ProgressPaymentActivity.class, o);
        // The title bar's right button opens the instalment history for this order.
        tap(pay.findViewById(R.id.rightBtn_in_default_title));
        Intent history = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaymentHistoryActivity.class.getName(), history.getComponent().getClassName());

        ActivityController<PaymentHistoryActivity> c = Robolectric.buildActivity(PaymentHistoryActivity.class, history).setup();
        // Advancing Robolectric's clock one second makes anything the screen scheduled within that
        // time due, before the wait for the empty-list text.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        waitUntil(() -> shows(c.get(), "亲，你还没有支付进度款哦~"));

        String no = "&Orderno=" + o.getString("Orderno");
        // The two instalments are paid and confirmed directly on the server, so only the history
        // screen's reload is being tested.
        server("v1/alipay/getpartialpay?" + auth(u) + no + "&Fee=50");
        server("admin/pay/confirm?" + no);
        server("v1/alipay/getpartialpay?" + auth(u) + no + "&Fee=20.5");
        server("admin/pay/confirm?" + no);
        // The stop-and-restart cycle is what makes the history screen fetch again, and the new
        // rows only appear after it.
        c.pause().stop().restart().start().resume();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        RecyclerView list = c.get().findViewById(R.id.pay_history_refresh_recycler);
        waitUntil(() -> list.getChildCount() == 2);
        JSONArray paid = server("v1/order/getorderpartialpay?" + auth(u) + no).getJSONArray("records");
        String time = paid.getJSONObject(1).getString("CreateTime");
        // Rows follow the server's record order, and amounts are printed as numbers: 20.5 stays
        // "20.5", while 50 becomes "50.0".
        assertEquals("￥20.5\t\t支付金额", ((TextView) list.getChildAt(1).findViewById(R.id.tv_pay)).getText().toString());
        // The time row splits CreateTime into its first 10 characters and the part after character
        // 11, with two tabs between them.
        assertEquals(time.substring(0, 10) + "\t\t" + time.substring(11), ((TextView) list.getChildAt(1).findViewById(R.id.tv_pay_time)).getText().toString());
        assertEquals("￥50.0\t\t支付金额", ((TextView) list.getChildAt(0).findViewById(R.id.tv_pay)).getText().toString());
    }

    /** True when a shown text view under the activity's content holds this text. */
    static boolean shows(Activity a, String s) {
        return shows(a.getWindow().getDecorView(), s);
    }

    private static boolean shows(View v, String s) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole. The search is depth-first and stops at the first exact match.
        if (!v.isShown()) return false;
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }
}
