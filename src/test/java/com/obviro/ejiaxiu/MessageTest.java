/*
 * Robolectric tests of the message screens, run against the backend reached through server(...)
 * after logInNewUser(). An order is placed and assigned through the API to produce an order
 * message. The tests then drive the message centre, the order message list, the system message
 * list and its detail page, and the JPush notification-opened receiver. Each result is compared
 * with what the backend returns. The static helpers at the end find views by text or by type, fire
 * a swipe refresh by hand, and download a URL for pages the web view does not render.
 */
package com.obviro.ejiaxiu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obviro.ejiaxiu.bean.UserInfo;
import com.obviro.ejiaxiu.ui.user.activity.MessageActivity;
import com.obviro.ejiaxiu.ui.user.activity.MyOrderActivity;
import com.obviro.ejiaxiu.ui.user.activity.OrderMessageListActivity;
import com.obviro.ejiaxiu.ui.user.activity.SystemMessageActivity;
import com.obviro.ejiaxiu.ui.user.activity.SystemMessageDetailActivity;
import com.obviro.ejiaxiu.ui.user.activity.login.UserLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestBase {

    /** Places an order for the user through the API and lets the master's side assign it (step 1). */
    static JSONObject placeAssignedOrder(UserInfo u) {
        // Every v1 call authenticates with the mobile number and the getTocken value of the
        // logged-in user, sent as query parameters.
        String auth = "Mobileno=" + u.getMobileno() + "&Token=" + u.getTocken();
        // An address must exist first: its returned Id becomes the AddrId of the order placed
        // next.
        int addr = server("v1/fixaddress/add?" + auth + "&Phone=13900000000&Contactname=Li&Region=10101&Contactaddr=Road1").getIntValue("Id");
        JSONObject o = server("v1/order/place?" + auth + "&AddrId=" + addr + "&AppintmentTime=2030-01-01%2010:00:00&FixType=pipe&TotalPrice=100");
        // The admin step with action=assign moves the order forward on the backend; the tests
        // below then expect the order message "系统分配订单成功".
        server("admin/order/step?Orderid=" + o.getIntValue("Orderid") + "&action=assign");
        return o;
    }



    @Test
    public void messageCentreShowsNewestTitlesAndDots() {
        UserInfo u = logInNewUser();
        // The newest system message (Messagetype=2, first record) is read straight from the API so
        // the screen can be compared with it.
        String title = server("v1/message/list?Mobileno=" + u.getMobileno() + "&Token=" + u.getTocken() + "&Messagetype=2")
                .getJSONArray("records").getJSONObject(0).getString("Title");
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The centre loads asynchronously, so every check polls with waitUntil instead of
        // asserting right after setup.
        waitUntil(() -> text(centre, R.id.tv_order_in_system_con).equals(title));
        waitUntil(() -> text(centre, R.id.tv_order_in_message).equals("暂无订单消息"));
        // For a fresh user the system dot is visible while the order dot stays gone, since no
        // order message exists yet.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_order_in_system_num).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.iv_order_in_num).getVisibility());

        placeAssignedOrder(u);
        // The refresh listener is called on the same activity, as a pull would, so it reloads and
        // picks up the new order message.
        pullToRefresh(centre.findViewById(R.id.message_swiperefresh));
        waitUntil(() -> text(centre, R.id.tv_order_in_message).equals("系统分配订单成功"));

        // a new visit shows both dots; reading a list clears its dot
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // rows and dots are parallel arrays: index 0 is the order message row and its dot, index 1
        // the system message row and its dot.
        int[] rows = {R.id.rl_order_in_message, R.id.rl_order_in_system};
        int[] dots = {R.id.iv_order_in_num, R.id.iv_order_in_system_num};
        for (int i = 0; i < 2; i++) {
            // The dot is copied into a local so the lambdas below can capture it, since i changes
            // in the loop.
            int dot = dots[i];
            waitUntil(() -> again.findViewById(dot).getVisibility() == View.VISIBLE);
            tap(again.findViewById(rows[i]));
            // The tap only records the started intent; the list screen is then built by hand from
            // that intent.
            Intent list = shadowOf(again).getNextStartedActivity();
            Class<? extends Activity> screen = i == 0 ? OrderMessageListActivity.class : SystemMessageActivity.class;
            assertEquals(screen.getName(), list.getComponent().getClassName());
            Robolectric.buildActivity(screen, list).setup();
            // This waits until opening the list has stamped Unreadtimestamp on App.mUserInfo.
            // Systemtimestamp is required as well only for the system list, because dot == dots[0]
            // skips it for the order list.
            waitUntil(() -> App.mUserInfo.getUnreadtimestamp() > 0 && (dot == dots[0] || App.mUserInfo.getSystemtimestamp() > 0));
            // Once the list hands back its result, the centre must hide the dot of the list just
            // read, which the next wait checks.
            shadowOf(again).receiveResult(list, Activity.RESULT_CANCELED, null);
            waitUntil(() -> again.findViewById(dot).getVisibility() == View.GONE);
        }
    }

    @Test
    public void orderMessagesOpenTheirOrder() {
        UserInfo u = logInNewUser();
        OrderMessageListActivity empty = Robolectric.buildActivity(OrderMessageListActivity.class).setup().get();
        // A new user has no order messages, so the list shows its empty text; the whole decor view
        // is searched for it.
        waitUntil(() -> findText(empty.getWindow().getDecorView(), "暂无订单消息~") != null);

        JSONObject order = placeAssignedOrder(u);
        OrderMessageListActivity list = Robolectric.buildActivity(OrderMessageListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.messageListRecycler);
        // Rows exist only once the adapter has data and layout has run. The first child is the
        // single order message, produced by the assignment.
        waitUntil(() -> rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        assertEquals("系统分配订单成功", ((TextView) row.findViewById(R.id.tv_message_list_status)).getText().toString());
        assertEquals(order.getString("Orderno"), ((TextView) row.findViewById(R.id.tv_of_message_orderno)).getText().toString());
        assertEquals("系统分配订单成功", ((TextView) row.findViewById(R.id.tv_of_message_list_con)).getText().toString());
        // Only the format yyyy-MM-dd HH:mm:ss is checked, because the value depends on when the
        // backend recorded the message.
        assertTrue(((TextView) row.findViewById(R.id.tv_of_message_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        tap(row);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.getIntValue("Orderid"), next.getIntExtra("Orderid", 0));
        assertEquals(order.getString("Orderno"), next.getStringExtra("Orderno"));
        // Opening the order also finishes the list, so going back from the order does not return
        // to it.
        assertTrue(list.isFinishing());
    }

    @Test
    public void systemMessageOpensItsPage() {
        logInNewUser();
        // nanoTime makes the title unique, so findText matches this message and not one added by
        // another test.
        String title = "维修须知" + System.nanoTime();
        // The body is HTML; the list row must show it as plain text, which is checked below after
        // trimming.
        int id = server("admin/message?Title=" + enc(title) + "&Message=" + enc("<p>请<b>提前</b>预约</p>")).getIntValue("Id");
        SystemMessageActivity list = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.systemMessageRecycler);
        waitUntil(() -> findText(rows, title) != null);
        // The row is two levels above the title's TextView, and its content view is looked up from
        // there.
        View row = (View) findText(rows, title).getParent().getParent();
        assertEquals("请提前预约", ((TextView) row.findViewById(R.id.tv_of_message_list_content)).getText().toString().trim());
        tap(row);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(id, next.getIntExtra("id", 0));

        SystemMessageDetailActivity detail = Robolectric.buildActivity(SystemMessageDetailActivity.class, next).setup().get();
        WebView web = findWebView(detail.findViewById(R.id.container));
        String url = shadowOf(web).getLastLoadedUrl();
        // The detail screen loads a page URL built from the message id, with more query parameters
        // after the '&'.
        assertTrue(url, url.startsWith("http://api.example:9090/html/message?Id=" + id + "&"));
        // Robolectric renders no page: fetch it and hand its title to the web view's client, as the page would
        String page = fetch(url);
        // This cuts out the text between <title> and </title>; 7 is the length of "<title>", so
        // the tag itself is skipped.
        String pageTitle = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        assertEquals(title, pageTitle);
        // Passing the title through the WebChromeClient is what fills the screen's title bar,
        // which is checked next.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, pageTitle);
        assertEquals(title, text(detail, R.id.tv_in_default_title));
        tap(detail.findViewById(R.id.leftBtn_in_default_title));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void pushNotificationOpensTheRightScreen() {
        String system = "{\"messagetype\":2}";
        // With no user logged in, a system notification leads to the login screen instead of the
        // message list.
        assertEquals(UserLoginActivity.class.getName(), openNotification(system));
        logInNewUser();
        assertEquals(SystemMessageActivity.class.getName(), openNotification(system));
        assertEquals(OrderMessageListActivity.class.getName(),
                openNotification("{\"messagetype\":1,\"step\":\"2\",\"orderno\":\"E1\",\"orderid\":7}"));
        // A notification with no extra data opens the order messages.
        assertEquals(OrderMessageListActivity.class.getName(), openNotification(null));
    }

    /** Sends the broadcast JPush sends when the user taps a notification; returns the screen started. */
    static String openNotification(String extra) {
        // The action and extra key are the ones the JPush SDK uses when a notification is tapped,
        // so the app's registered receiver gets this broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", extra));
        // Running the main looper delivers the broadcast, so the receiver has started its activity
        // before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag must be present.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next.getComponent().getClassName();
    }

    /** What SwipeRefreshLayout does when the user pulls it far enough. */
    static void pullToRefresh(SwipeRefreshLayout swipe) {
        try {
            // mListener is the private refresh listener of SwipeRefreshLayout and is read by
            // reflection.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            // The spinner is set first, so the screen is in the same refreshing state a real pull
            // gives when onRefresh runs.
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field or a failed access becomes a test failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    static View findText(View v, String text) {
        // Only TextViews whose text is exactly equal match. isShown also requires every ancestor
        // to be visible, so hidden text is skipped.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // The search is depth-first and returns the first match in child order, or null
                // when nothing matches.
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static WebView findWebView(View v) {
        // The search is depth-first for the first WebView under v and returns null when there is
        // none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    static String fetch(String url) {
        // The whole response is read as UTF-8. Any I/O error, including an HTTP error status,
        // fails the test.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
