/*
 * Robolectric tests of the user's repair orders from end to end. They cover the My Repairs list
 * with its empty, error and paging states, the order status timeline through quote, acceptance,
 * check and payment, asking for a new quote, the detail tab with cancellation, and rating a paid
 * service. Orders are placed with api(...) as the user and moved on with admin step calls acting
 * as the master. Screens are opened from hand-built intents and checked against the backend.
 * breakOrderList and restoreServer share savedImages, and the @After hook puts the backend's image
 * data back even when a test stops midway.
 */
package com.obviro.ejiaxiu;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obviro.ejiaxiu.bean.UserInfo;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.ui.user.activity.ContinuePriceActivity;
import com.obviro.ejiaxiu.ui.user.activity.MaintenanceTypeActivity;
import com.obviro.ejiaxiu.ui.user.activity.MasterHomePageActivity;
import com.obviro.ejiaxiu.ui.user.activity.MasterQuotationActivity;
import com.obviro.ejiaxiu.ui.user.activity.MyMaintenanceActivity;
import com.obviro.ejiaxiu.ui.user.activity.MyOrderActivity;
import com.obviro.ejiaxiu.ui.user.activity.PaymentHistoryActivity;
import com.obviro.ejiaxiu.ui.user.activity.PaymentMthondActivity;
import com.obviro.ejiaxiu.ui.user.activity.ProgressPaymentActivity;
import com.obviro.ejiaxiu.ui.user.activity.ServiceEvaluationActivity;
import com.obviro.ejiaxiu.ui.user.activity.UserMainActivity;
import com.obviro.ejiaxiu.utils.pictrue.ImageCheckActivity;
import com.obviro.ejiaxiu.view.EmptyLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cz.msebera.android.httpclient.Header;

import static com.obviro.ejiaxiu.BookingTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTestBase {

    @Test
    public void myRepairsEmptyErrorAndPaging() {
        UserInfo u = logInNewUser();
        // A user with no orders gets the empty cover of type 1. Tapping its image leads to
        // choosing a repair type and closes the list.
        MyMaintenanceActivity empty = openMyRepairs();
        EmptyLayout cover = empty.findViewById(R.id.maintenanceEmtyLayout);
        waitUntil(() -> cover.getEmptyType() == 1);
        tap(cover.emptyImage);
        started(empty, MaintenanceTypeActivity.class);
        assertTrue(empty.isFinishing());

        JSONObject last = null;
        // Eleven orders are one more than a page of ten, so the list needs a second page. last
        // keeps the newest order, which the end of the test expects in the first row.
        for (int i = 0; i < 11; i++) {
            last = placeOrder(u, "");
        }
        // With the image data removed, order/page fails, so the list must show the network toast
        // and the error cover of type 2.
        breakOrderList();
        MyMaintenanceActivity list = openMyRepairs();
        EmptyLayout cover2 = list.findViewById(R.id.maintenanceEmtyLayout);
        waitForToast("亲,网络不给力哦~");
        assertEquals(2, cover2.getEmptyType());
        restoreServer();
        // Retrying from the error view after the data is put back reloads the list; afterDelay
        // covers the delayed request.
        tap(cover2.mErrorView);
        afterDelay();
        RecyclerView rows = list.findViewById(R.id.order_refresh_recycler);
        // Ten items is the first page; the eleventh arrives only through load-more.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("订单已提交", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_order_in_check)).getText().toString());

        // a failed load-more, then one that gets page 2
        BGARefreshLayout bga = list.findViewById(R.id.order_refresh_bga);
        breakOrderList();
        // The toasts are cleared so waitForToast sees the new failure toast and not the one left
        // from the first failure.
        ShadowToast.reset();
        bga.beginLoadingMore();
        afterDelay();
        waitForToast("亲,网络不给力哦~");
        restoreServer();
        // After a failed load-more, the next attempt must still ask for page 2: 10 + 1 gives 11
        // items, not a repeated page.
        bga.beginLoadingMore();
        afterDelay();
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);

        // The view holder is null until the row is laid out, so the list is scrolled back to the
        // top and the wait repeats until it exists.
        rows.scrollToPosition(0);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        // The first row is the most recently placed order, so its Orderid must reach
        // MyOrderActivity.
        assertEquals(last.getIntValue("Orderid"), started(list, MyOrderActivity.class).getIntExtra("Orderid", 0));
    }

    @Test
    public void statusTabQuoteAcceptCheckAndPay() {
        UserInfo u = logInNewUser();
        JSONObject o = placeOrder(u, "");
        // Assign, accept and quote bring the order to the quote step. Masterid=2 is checked again
        // when the master's page is opened below.
        step(o, "assign&Masterid=2");
        step(o, "accept");
        // The price, reason and two image paths are what the quotation screen must show below.
        step(o, "quote&Price=200&Reason=" + enc("锁芯坏了") + "&Image=img/a.png,img/b.png");
        MyOrderActivity m = openOrder(o);
        assertNotNull(find(m.findViewById(R.id.viewpagertab), "订单详情"));
        RecyclerView line = timeline(m);
        // Timeline rows are indexed from 0, and row 3 is the quote step.
        assertEquals("上门报价", rowText(line, 3, R.id.tv_time_line_introduction));
        // The arrow of row 2 starts no activity.
        tap(go(line, 2));
        assertNull(next(m));

        // The arrow of row 4 opens the master's quotation, whose intent is then built into the
        // real screen.
        tap(go(line, 4));
        Intent quote = started(m, MasterQuotationActivity.class);
        MasterQuotationActivity q = Robolectric.buildActivity(MasterQuotationActivity.class, quote).setup().get();
        // Three fields are joined with | so one assertion covers the price, the system estimate
        // and the reason.
        assertEquals("￥200|系统估价￥0|锁芯坏了", text(q, R.id.tv_master_price) + "|" + text(q, R.id.tv_system_quotation) + "|" + text(q, R.id.et_reason));
        assertEquals(2, ((ViewGroup) q.findViewById(R.id.ogv_image)).getChildCount());
        tap(q.findViewById(R.id.btn_ok_price));
        waitForToast("确认成功");
        assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());
        // The quotation ends with RESULT_OK. Handing that result back makes the order screen fill
        // the finish time of row 4.
        shadowOf(m).receiveResult(quote, Activity.RESULT_OK, null);
        waitUntil(() -> !rowText(line, 4, R.id.tv_time_line_finish_time).isEmpty());
        tap(m.findViewById(R.id.btn_progress_pay));
        // The payment button passes the quoted price as a String extra, "200".
        assertEquals("200", started(m, ProgressPaymentActivity.class).getStringExtra("Masterprice"));
        tap(m.findViewById(R.id.rl_master_detail));
        assertEquals("2", started(m, MasterHomePageActivity.class).getStringExtra("Masterid"));

        // Work is started and finished on the master's side so the check step in row 7 can be
        // reached; a new screen is opened to load that state.
        step(o, "start");
        step(o, "finish");
        MyOrderActivity m2 = openOrder(o);
        RecyclerView line2 = timeline(m2);
        tap(go(line2, 7));
        assertNotNull(inDialog("是否验收"));
        // Confirming the check dialog sets a finish time on row 7. The arrow of row 8 then leads
        // to the payment method screen for this order number.
        tap(inDialog("确认"));
        waitUntil(() -> !rowText(line2, 7, R.id.tv_time_line_finish_time).isEmpty());
        tap(go(line2, 8));
        assertEquals(o.getString("Orderno"), started(m2, PaymentMthondActivity.class).getStringExtra("Orderno"));

        // Back on the order screen starts My Repairs with exactly FLAG_ACTIVITY_CLEAR_TOP as its
        // flags and finishes the order screen.
        m2.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(m2, MyMaintenanceActivity.class).getFlags());
        assertTrue(m2.isFinishing());
    }

    @Test
    public void askForANewQuote() throws Exception {
        UserInfo u = logInNewUser();
        JSONObject o = placeOrder(u, "");
        step(o, "assign");
        step(o, "accept");
        // This order is quoted at 300, and the assign step gives no Masterid.
        step(o, "quote&Price=300");
        MyOrderActivity m = openOrder(o);
        tap(go(timeline(m), 4));
        MasterQuotationActivity q = Robolectric.buildActivity(MasterQuotationActivity.class, next(m)).setup().get();
        assertEquals(View.GONE, q.findViewById(R.id.layout_of_worker_info).getVisibility());
        tap(q.findViewById(R.id.iv_go));
        Intent ask = started(q, ContinuePriceActivity.class);
        ContinuePriceActivity c = Robolectric.buildActivity(ContinuePriceActivity.class, ask).setup().get();
        assertEquals("原因不能为空", toastAfterTap(c.findViewById(R.id.btn_sure)));
        // Two photos are picked and the first is removed, which leaves one photo before the reason
        // is typed.
        pickPhoto(c, c.findViewById(R.id.picture_view), "worn");
        pickPhoto(c, c.findViewById(R.id.picture_view), "old");
        removeFirstPhoto(c, c.findViewById(R.id.picture_view));
        ((EditText) c.findViewById(R.id.et_my_reason)).setText("太贵了");
        // one more picture, confirmed before its upload has answered
        choosePhoto(c, c.findViewById(R.id.picture_view), "new");
        // Confirm is tapped while the third photo's upload is still pending, yet the backend must
        // end with 2 reject images.
        tap(c.findViewById(R.id.btn_sure));
        waitForToast("确认成功");
        // The result code of ContinuePriceActivity is passed to the quotation screen, which must
        // then finish with RESULT_OK of its own.
        shadowOf(q).receiveResult(ask, shadowOf(c).getResultCode(), null);
        assertTrue(q.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());

        JSONObject back = api(u, "order/status?Orderid=" + o.getIntValue("Orderid"));
        assertEquals("太贵了", back.getString("Rejectpricereason"));
        assertEquals(2, back.getJSONArray("Rejectimage").size());
        // Once a new quote is asked for, the status record at index 3 has an empty FinishTime.
        assertEquals("", back.getJSONArray("records").getJSONObject(3).getString("FinishTime"));
    }

    @Test
    public void detailTabShowsTheOrderAndCancelsIt() throws Exception {
        UserInfo u = logInNewUser();
        File amr = new File(App.getInstance().getCacheDir(), "v.amr");
        // Only the AMR header is written, which gives the voice upload a small file; below, only
        // the player's data source is checked.
        Files.write(amr.toPath(), "#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        int voice = upload(amr, true);
        // Two image ids joined by a comma and one voice id are attached. The explicit
        // AppintmentTime keeps placeOrder from adding its default.
        JSONObject o = placeOrder(u, "&ImageId=" + upload(photo("d1"), false) + "," + upload(photo("d2"), false) + "&VoiceId=" + voice
                + "&AppintmentTime=" + enc("2030-05-06 14:30:00"));
        MyOrderActivity m = openOrder(o);
        waitUntil(() -> !text(m, R.id.tv_static).isEmpty());
        // All detail fields are joined with | and compared in one assertion. The values come from
        // placeOrder and the address added for the order.
        assertEquals("订单已提交|￥0.0|门锁类|王先生|13900000000|广东省深圳市南山区|科技路1号|门坏了|2030-05-06 14:30:00",
                String.join("|", text(m, R.id.tv_static), text(m, R.id.tv_money), text(m, R.id.tv_type), text(m, R.id.tv_in_order_of_name),
                        text(m, R.id.tv_in_order_of_number), text(m, R.id.tv_in_order_of_region), text(m, R.id.tv_in_order_of_address),
                        text(m, R.id.tv_in_order_of_attcat), text(m, R.id.tv_time)));
        assertTrue(text(m, R.id.tv_ordertime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.GONE, m.findViewById(R.id.rl_master_detail).getVisibility());
        ViewGroup grid = m.findViewById(R.id.ogv_image);
        // Tapping the second image must open the viewer at index 1, the same position as in the
        // grid.
        tap(grid.getChildAt(1).findViewById(R.id.expression_grid_item_image));
        ImageCheckActivity viewer = Robolectric.buildActivity(ImageCheckActivity.class, next(m)).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp_image_check)).getCurrentItem());
        tap(m.findViewById(R.id.rl_pay_history));
        assertEquals(o.getString("Orderno"), started(m, PaymentHistoryActivity.class).getStringExtra("Orderno"));
        // The voice button plays the uploaded file from a URL built from its voice id with the
        // .amr suffix.
        assertEquals(DataSource.toDataSource("http://images.example:9090/upload/voice/" + voice + ".amr"), played(m.findViewById(R.id.iv_ly)));

        tap(m.findViewById(R.id.iv_cancel_order));
        assertNotNull(inDialog("亲，确定要取消订单吗？"));
        tap(inDialog("确认"));
        waitForToast("订单取消成功~");
        started(m, MyMaintenanceActivity.class);
        assertTrue(m.isFinishing());
        // The backend confirms the cancel: the first order on page 1 now has the status "已取消".
        assertEquals("已取消", api(u, "order/page?Pagenum=1").getJSONArray("records").getJSONObject(0).getString("Status"));

        MyOrderActivity again = openOrder(o);
        // When reopened, a cancelled order hides its cancel row and shows the gray settlement
        // button.
        waitUntil(() -> text(again, R.id.tv_static).equals("已取消"));
        assertEquals(View.GONE, again.findViewById(R.id.rl_cancel_order).getVisibility());
        waitUntil(() -> again.findViewById(R.id.btn_settlement_gray).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rateTheServiceAfterPayment() throws Exception {
        UserInfo u = logInNewUser();
        JSONObject o = placeOrder(u, "");
        step(o, "assign&Masterid=6");
        step(o, "accept");
        step(o, "quote&Price=100");
        // order holds the query that the user's order calls share: this order's Orderid and
        // Orderno.
        String order = "?Orderid=" + o.getIntValue("Orderid") + "&Orderno=" + o.getString("Orderno");
        // The price is accepted through the API with Accepted=1, not through the quotation screen.
        api(u, "order/confirmpricing" + order + "&Accepted=1");
        step(o, "start");
        step(o, "finish");
        api(u, "order/checkandaccept" + order);
        // paid as the provider confirms it
        api(u, "alipay/getparam" + order + "&Usertype=1&Bonus=0&couponid=0");
        // The Alipay parameters are requested first, and the admin call then marks the order as
        // paid.
        server("admin/pay/confirm?Orderno=" + o.getString("Orderno"));
        // the status tab of the paid order: no payment bar; it also tells the rating screen the master
        MyOrderActivity m = openOrder(o);
        // Waiting for the nine timeline rows makes sure the status data has loaded before the
        // payment bar is checked.
        timeline(m);
        assertEquals(View.GONE, m.findViewById(R.id.ll_pay).getVisibility());

        Intent start = new Intent(App.getInstance(), ServiceEvaluationActivity.class).putExtra("Orderid", o.getIntValue("Orderid"))
                .putExtra("Orderno", o.getString("Orderno"));
        ServiceEvaluationActivity e = Robolectric.buildActivity(ServiceEvaluationActivity.class, start).setup().get();
        // The wait lasts until the screen has loaded the master's name for this order.
        waitUntil(() -> text(e, R.id.tv_worker_name).equals("刘师傅"));
        View bar = e.findViewById(R.id.rb_yibiao);
        // An ACTION_UP at the right edge of the bar gives the top score and one at x=1 the lowest,
        // so the two texts read "5分" and "1分".
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() - 1, 1, 0));
        e.findViewById(R.id.rb_ontime).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("5分 1分", text(e, R.id.tv_yibaio) + " " + text(e, R.id.tv_ontime));
        assertEquals("意见反馈不能为空", toastAfterTap(e.findViewById(R.id.btn_submit_evalutaion)));
        // Back asks whether to leave; answering "否" keeps the screen open.
        e.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(inDialog("否"));
        assertFalse(e.isFinishing());

        // a photo uploaded, then removed again in the browser
        pickPhoto(e, e.findViewById(R.id.picture_view), "tidy");
        // mShareImage is set once the photo's upload has answered, so the removal below acts on a
        // photo that was uploaded.
        waitUntil(() -> ReflectionHelpers.getField(e, "mShareImage") != null);
        removeFirstPhoto(e, e.findViewById(R.id.picture_view));
        ((EditText) e.findViewById(R.id.et_content)).setText("师傅很专业");
        tap(e.findViewById(R.id.btn_submit_evalutaion));
        waitForToast("感谢评价~");
        started(e, UserMainActivity.class);
        assertTrue(e.isFinishing());
        JSONObject rated = api(u, "order/status" + order);
        // Service and Quality stay 0 because their bars were never touched, and Shareimage is
        // empty because the only photo was removed.
        assertEquals("5 1 0 0 师傅很专业", rated.getString("Appearance") + " " + rated.getString("Punctual") + " " + rated.getString("Service")
                + " " + rated.getString("Quality") + " " + rated.getString("Feeback"));
        assertEquals(0, rated.getJSONArray("Shareimage").size());
    }

    // ---- helpers

    private Object savedImages;

    /** Orders without photos are listed with the stand-in's default image; without it order/page fails. */
    private void breakOrderList() {
        // data is the static JSON object of BackendServer. put returns the previous images value,
        // which is kept for restoreServer.
        JSONObject data = ReflectionHelpers.getStaticField(BackendServer.class, "data");
        savedImages = data.put("images", null);
    }

    @After
    public void restoreServer() {
        // Nothing happens unless data was broken, and savedImages is reset to null, so a test's
        // own call and the @After call restore it only once.
        if (savedImages != null) {
            ((JSONObject) ReflectionHelpers.getStaticField(BackendServer.class, "data")).put("images", savedImages);
            savedImages = null;
        }
    }

    /** A repair order of "门锁类" placed on the stand-in, with more parameters in extra. */
    static JSONObject placeOrder(UserInfo u, String extra) {
        // A new address is created for every order, and extra is appended last to add more
        // parameters.
        String call = "order/place?AddrId=" + addAddress(u) + "&FixType=" + enc("门锁类") + "&Attact=" + enc("门坏了") + "&TotalPrice=0.0" + extra;
        // A default AppintmentTime is added only when extra does not already contain one.
        return api(u, call.contains("AppintmentTime") ? call : call + "&AppintmentTime=1900000000");
    }

    /** The master's side, on the stand-in. */
    static JSONObject step(JSONObject order, String action) {
        // action can carry more parameters after an '&', for example assign&Masterid=2.
        return server("admin/order/step?Orderid=" + order.getIntValue("Orderid") + "&action=" + action);
    }

    /** Uploads a file through the app's own upload call; returns its id. */
    static int upload(File f, boolean voice) {
        // An array cell lets the anonymous handler write the id, and 0 means no answer has arrived
        // yet.
        int[] id = {0};
        AsyncHttpResponseHandler h = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] body) {
                id[0] = JSON.parseObject(new String(body, StandardCharsets.UTF_8)).getIntValue("Id");
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] body, Throwable error) {
            }
        };
        if (voice) {
            HttpApiImpl.getInstance().voiceUpload(f, h);
        } else {
            HttpApiImpl.getInstance().imageUpload(f, h);
        }
        // The wait holds until the success callback has stored a non-zero Id.
        waitUntil(() -> id[0] != 0);
        return id[0];
    }

    static MyOrderActivity openOrder(JSONObject o) {
        Intent i = new Intent(App.getInstance(), MyOrderActivity.class).putExtra("Orderid", o.getIntValue("Orderid")).putExtra("Orderno", o.getString("Orderno"));
        return Robolectric.buildActivity(MyOrderActivity.class, i).setup().get();
    }

    static MyMaintenanceActivity openMyRepairs() {
        MyMaintenanceActivity a = Robolectric.buildActivity(MyMaintenanceActivity.class).setup().get();
        // The list's first request is delayed, so time is moved forward before the activity is
        // returned.
        afterDelay();
        return a;
    }

    /** The list asks the server 1 s after a refresh or load-more. */
    static void afterDelay() {
        // 1100 ms passes the 1 s delay with 100 ms to spare.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        waitUntil(() -> true);
    }

    /** The status tab's timeline once its nine steps are shown. */
    static RecyclerView timeline(Activity a) {
        RecyclerView line = a.findViewById(R.id.time_line_recycler);
        // Nine rows make the full timeline. Rows are later read by child index, so all of them
        // must be laid out.
        waitUntil(() -> line.getChildCount() == 9);
        return line;
    }

    /** The "…" of a step. */
    static View go(RecyclerView line, int row) {
        // The child index equals the step index only while all nine rows are on screen, which
        // timeline() waits for.
        return line.getChildAt(row).findViewById(R.id.iv_time_line_go);
    }

    static String rowText(RecyclerView line, int row, int id) {
        return ((TextView) line.getChildAt(row).findViewById(id)).getText().toString();
    }
}
