/*
 * Checks the coupon list and red-packet screens under Robolectric, setting up accounts and coupons
 * by calling BackendServer endpoints directly through server(...) with PaymentTest.auth's query.
 * Coupon screens make their request 1 s after opening, so couponsShown advances the shadow clock
 * before waiting for rows. The red-packet screen is ready once its private mChange reads 1, which
 * openRedPacket polls through reflection. The last test steps the main looper by hand so that a
 * share on the server lands between the screen's chance request and the handling of its reply.
 */
package com.obviro.ejiaxiu;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obviro.ejiaxiu.bean.UserInfo;
import com.obviro.ejiaxiu.ui.user.activity.CommonShareDialogActivity;
import com.obviro.ejiaxiu.ui.user.activity.MaintenanceTypeActivity;
import com.obviro.ejiaxiu.ui.user.activity.MyCouponsActivity;
import com.obviro.ejiaxiu.ui.user.activity.RushRedBagActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static com.obviro.ejiaxiu.PaymentTest.auth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponRedPacketTest extends AppTestBase {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Greyed, expired rows are told apart by comparing this colour with text_ash_b2.
     */
    static int colour(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    /** The list of a coupon screen once its n coupons have come (it asks after 1 s). */
    static RecyclerView couponsShown(MyCouponsActivity mine, int n) {
        RecyclerView list = mine.findViewById(R.id.my_coupons_refresh_recycler);
        // One second releases the screen's delayed request.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        waitUntil(() -> list.getAdapter().getItemCount() == n);
        return list;
    }

    @Test
    public void myCouponsListGreyOnesAndChoosing() {
        UserInfo u = logInNewUser();
        // Reads the same coupons directly from the server, so expected values come from the data
        // instead of being written into the test.
        JSONArray coupons = server("v1/coupon/getusercoupon?" + auth(u)).getJSONArray("record");
        MyCouponsActivity mine = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        RecyclerView list = couponsShown(mine, 3);
        assertEquals("你有3张代金券可用", ((TextView) mine.findViewById(R.id.tv_coupon_count)).getText().toString());
        JSONObject first = coupons.getJSONObject(0), expired = coupons.getJSONObject(2);
        View row = list.getChildAt(0);
        assertEquals("￥20", text(row, R.id.tv_money));
        assertEquals("满100可用", text(row, R.id.tv_man_use));
        // Each date is the first 10 characters of its timestamp, and the two dates are joined by a
        // dash.
        assertEquals("有效期：" + first.getString("CreateTime").substring(0, 10) + "—" + first.getString("ExpiredTime").substring(0, 10),
                text(row, R.id.tv_use_date));
        int grey = mine.getResources().getColor(R.color.text_ash_b2);
        assertFalse(grey == colour(row, R.id.tv_money));
        // The third coupon (index 2) is expired: it is greyed, but its amount is still shown.
        assertEquals(grey, colour(list.getChildAt(2), R.id.tv_money));
        assertEquals("￥" + expired.getIntValue("Money"), text(list.getChildAt(2), R.id.tv_money));

        // Tapping the expired coupon does not choose it, so the screen stays open.
        tap(list.getChildAt(2));
        assertFalse(mine.isFinishing());
        tap(mine.findViewById(R.id.rl_counts));
        assertEquals(MaintenanceTypeActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // Tapping a valid coupon finishes the screen with RESULT_OK, returning that coupon's Id,
        // RestrictTotal and Money.
        tap(list.getChildAt(1));
        assertTrue(mine.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
        assertEquals(coupons.getJSONObject(1).getIntValue("Id"), shadowOf(mine).getResultIntent().getIntExtra("couponid", 0));
        assertEquals(300, shadowOf(mine).getResultIntent().getIntExtra("RestrictTotal", 0));
        assertEquals(50, shadowOf(mine).getResultIntent().getIntExtra("Money", 0));

        // the demo account has none
        App.mUserInfo.setMobileno("13800138000");
        // Switches the logged-in account in place by setting App.mUserInfo's number and a token
        // obtained by logging in to that account directly.
        App.mUserInfo.setTocken(server("v1/login?Usertype=1&Source=android&Mobileno=13800138000&Passwd=123456").getString("Token"));
        MyCouponsActivity none = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        waitUntil(() -> PaymentTest.shows(none, "亲，你还没有代金券哦~"));
        // pulled down again: still none, and the header stops spinning
        BGARefreshLayout bga = none.findViewById(R.id.my_coupons_refresh_bga);
        bga.beginRefreshing();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        waitUntil(() -> bga.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
    }

    @Test
    public void scrolledListGreysOnlyTheExpiredCoupon() {
        UserInfo u = logInNewUser();
        // Each round pairs a share with a draw; six rounds take the list from 3 coupons to 9.
        for (int i = 0; i < 6; i++) { // six more valid coupons from the lottery
            server("v1/redpackage/share?" + auth(u));
            server("v1/coupon/drawlottery?Usertype=1&Mobileno=" + u.getMobileno());
        }
        MyCouponsActivity mine = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        RecyclerView list = couponsShown(mine, 9);
        assertEquals("你有9张代金券可用", ((TextView) mine.findViewById(R.id.tv_coupon_count)).getText().toString());
        int grey = mine.getResources().getColor(R.color.text_ash_b2);
        // Scrolls 100 px per step over 12 steps so rows get recycled. Each visible row must be
        // grey exactly when its adapter position is 2, which catches grey carried over into a
        // recycled row.
        for (int step = 0; step < 12; step++) {
            for (int n = 0; n < list.getChildCount(); n++) {
                View row = list.getChildAt(n);
                assertEquals(list.getChildAdapterPosition(row) == 2, colour(row, R.id.tv_money) == grey);
            }
            list.scrollBy(0, 100);
        }
    }

    /** The red packet screen once it has the user's one chance. */
    static RushRedBagActivity openRedPacket() {
        RushRedBagActivity bag = Robolectric.buildActivity(RushRedBagActivity.class).setup().get();
        // Polls the private mChange field, which holds 1 once the user's chance has been loaded.
        waitUntil(() -> ReflectionHelpers.<Integer>getField(bag, "mChange") == 1);
        return bag;
    }

    @Test
    public void grabRedPacketRunOutShareAndRules() {
        UserInfo u = logInNewUser();
        RushRedBagActivity bag = openRedPacket();
        TextView result = bag.findViewById(R.id.tv_context);
        tap(bag.findViewById(R.id.btn_red_gard));
        waitUntil(() -> result.isShown());
        // The grab's outcome varies, so the expected text is built from the Points the server now
        // reports; 0 means the nothing-won text and a hidden happy image.
        int won = server("v1/user/info?" + auth(u)).getIntValue("Points");
        assertEquals(won == 0 ? "啥都没有..." : "抢到" + won + "积分", result.getText().toString());
        assertEquals(won == 0 ? View.GONE : View.VISIBLE, bag.findViewById(R.id.iv_happy).getVisibility());
        assertEquals(View.GONE, bag.findViewById(R.id.btn_red_gard).getVisibility());

        tap(bag.findViewById(R.id.btn_continue));
        // The single chance is used up, so continuing only shows the toast.
        waitForToast("抱歉，你抢红包的机会用完啦~");

        tap(bag.findViewById(R.id.btn_share));
        ShadowActivity.IntentForResult share = shadowOf(bag).getNextStartedActivityForResult();
        assertEquals(CommonShareDialogActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(1004, share.intent.getIntExtra("isSource", 0));
        // The share gives the account a chance on the server. Once the share screen returns, even
        // cancelled, the screen reads the count again and mChange returns to 1.
        waitUntil(() -> server("v1/redpackage/chance?" + auth(u)).getIntValue("Chance") == 1);
        shadowOf(bag).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> ReflectionHelpers.<Integer>getField(bag, "mChange") == 1);

        tap(bag.findViewById(R.id.btn_rule));
        android.app.Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        // The rules dialog closes through its iv_shut view.
        tap(rules.findViewById(R.id.iv_shut));
        assertFalse(rules.isShowing());
    }

    static RushRedBagActivity grabOnANewScreen() {
        RushRedBagActivity bag = openRedPacket();
        tap(bag.findViewById(R.id.btn_red_gard));
        waitUntil(() -> bag.findViewById(R.id.tv_context).isShown());
        return bag;
    }

    @Test
    public void allGoneAfterAWinShowsOnlyTheSadFace() {
        UserInfo u = logInNewUser();
        RushRedBagActivity won = grabOnANewScreen();
        // Grabs again on fresh screens until one wins, each share first giving the account a new
        // chance.
        while (!won.findViewById(R.id.iv_happy).isShown()) { // nothing won: again on a new screen
            server("v1/redpackage/share?" + auth(u));
            won = grabOnANewScreen();
        }
        RushRedBagActivity bag = won;
        // 再抢一次: the chance count is answered while none is left, then a chance comes from a share elsewhere and the grab wins it
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        bag.findViewById(R.id.btn_continue).performClick();
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        Handler screen = ReflectionHelpers.getField(bag, "mHandler");
        // Runs one task at a time while a what=2 message is pending, stopping just after the
        // chance request has gone out.
        while (screen.hasMessages(2)) { // up to the request for the chance count
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // async-http queues a start message, then success and finish once the answer is in
        int queued = queue.internalGetSize();
        long end = System.currentTimeMillis() + 10000;
        while (queue.internalGetSize() < queued + 2 && System.currentTimeMillis() < end) Thread.yield();
        // The share lands after the reply was queued, so that reply still reports no chance left
        // while the server now holds one.
        server("v1/redpackage/share?" + auth(u));
        TextView result = bag.findViewById(R.id.tv_context);
        // waitUntil lets the queued reply and the grab that follows run; the expected outcome is
        // the all-gone text with only the sad face.
        waitUntil(() -> result.getText().toString().equals("红包抢完啦"));
        assertEquals(View.VISIBLE, bag.findViewById(R.id.iv_sad).getVisibility());
        assertEquals(View.GONE, bag.findViewById(R.id.iv_happy).getVisibility());
    }
}
