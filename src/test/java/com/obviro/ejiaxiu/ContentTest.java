/*
 * Drives the app's browsing screens under Robolectric against the BackendServer's in-memory JSON
 * content, checking what each screen lists and which Intent extras it passes to the next screen.
 * Each test builds an activity and waits for its asynchronous replies with waitUntil. afterDelay
 * and loadMore advance the shadow clock so that the screens' delayed requests go out. Failures are
 * produced by serverData, which swaps one key of the shared BackendServer data object and records
 * the old value. restoreServer puts the old values back, both within a test and after every test
 * through @After, so changed data never carries over into the next test.
 */
package com.obviro.ejiaxiu;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.bean.UserInfo;
import com.obviro.ejiaxiu.ui.user.activity.AllDecorationActivity;
import com.obviro.ejiaxiu.ui.user.activity.CalculatorActivity;
import com.obviro.ejiaxiu.ui.user.activity.CaseActivity;
import com.obviro.ejiaxiu.ui.user.activity.CommonDetailsActivity;
import com.obviro.ejiaxiu.ui.user.activity.CommonShareDialogActivity;
import com.obviro.ejiaxiu.ui.user.activity.CreditListActivity;
import com.obviro.ejiaxiu.ui.user.activity.DecorationAppointmentActivity;
import com.obviro.ejiaxiu.ui.user.activity.HotTopicActivity;
import com.obviro.ejiaxiu.ui.user.activity.MaintenanceTypeActivity;
import com.obviro.ejiaxiu.ui.user.activity.MasterHomePageActivity;
import com.obviro.ejiaxiu.ui.user.activity.MessageActivity;
import com.obviro.ejiaxiu.ui.user.activity.RushRedBagActivity;
import com.obviro.ejiaxiu.ui.user.activity.StoreDetailsActivity;
import com.obviro.ejiaxiu.ui.user.activity.SubmitAppointmentActivity;
import com.obviro.ejiaxiu.ui.user.activity.UserMainActivity;
import com.obviro.ejiaxiu.ui.user.fragment.HotFragment.AfterDinnerFragment;
import com.obviro.ejiaxiu.ui.user.fragment.HotFragment.BeautyRoomFragment;
import com.obviro.ejiaxiu.utils.pictrue.ImageCheckActivity;
import com.obviro.ejiaxiu.view.EmptyLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browsing screens (home, cases, stores, hot topics, web pages, ranking, masters, decoration styles) against the stand-in. */
public class ContentTest extends AppTestBase {

    /**
     * Base of every web page URL that the detail screen loads; expected URLs are built by
     * appending a page path and query to it.
     */
    private static final String WEB = "http://www.homerepair.example:9090/html/";

    @Test
    public void homeShowsBannersTopThreeActivitiesOpensEachEntranceAndRefreshes() {
        // The test logs in first; the wait below also requires the message-tips icon to become
        // visible.
        logInNewUser();
        UserMainActivity main = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        RecyclerView hot = main.findViewById(R.id.rv_hot_activity_list);
        ViewPager banner = find(main.findViewById(R.id.banner), ViewPager.class);
        // Waits on all four results together because they come from separate requests in no fixed
        // order, so checking any single one could still race the others.
        waitUntil(() -> rows(hot) == 3 && banner.getAdapter() != null && text(main, R.id.tv_total_score3).length() > 0
                && main.findViewById(R.id.iv_in_home_of_message_tips).getVisibility() == View.VISIBLE);
        // texts joins every visible TextView with "|", so the top three masters appear in order as
        // name|score| pairs.
        String home = texts(main.getWindow().getDecorView());
        assertTrue(home, home.contains("张师傅|4.9|李师傅|4.8|王师傅|4.7|") && home.contains("新用户专享|注册即送代金券|"));
        assertEquals(3, banner.getAdapter().getCount());

        // Tapping the first banner page starts a page whose url extra is the banner's own web
        // address, with isSource 1002.
        tap(banner.getChildAt(0));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WEB + "hottopic/index.html?id=101", page.getStringExtra("url"));
        assertEquals(1002, page.getIntExtra("isSource", 0));
        // As in the case lists, the id carried is one above the row position: row 1 gives id 2.
        tapRow(hot, 1);
        page = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("id", 0));
        assertEquals(1006, page.getIntExtra("isSource", 0));
        tap(main.findViewById(R.id.rl_credit3));
        // Masterid travels as a String extra, not an int; the third top-three slot opens master
        // "3".
        assertEquals("3", shadowOf(main).getNextStartedActivity().getStringExtra("Masterid"));

        // entrances and screens are parallel arrays, and entry i must match screen i.
        // getNextStartedActivity consumes each started Intent, so each loop step sees only the
        // Intent its own tap produced.
        int[] entrances = {R.id.tv_case, R.id.iv_calculator, R.id.tv_home_repair, R.id.tv_all_decoration,
                R.id.rl_in_home_of_message, R.id.tv_red_wars, R.id.tv_look_more};
        Class<?>[] screens = {CaseActivity.class, CalculatorActivity.class, MaintenanceTypeActivity.class, AllDecorationActivity.class,
                MessageActivity.class, RushRedBagActivity.class, CreditListActivity.class};
        for (int i = 0; i < entrances.length; i++) {
            tap(main.findViewById(entrances[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Cutting the activities from three to two makes a finished refresh visible as the row
        // count dropping from 3 to 2.
        serverData("activities", data().getJSONArray("activities").subList(0, 2));
        MessageTest.pullToRefresh(main.findViewById(R.id.main_swipeLayout));
        // Covers the refresh's 2 s delayed work with 100 ms to spare.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2100)); // the refresh's delayed work
        waitUntil(() -> rows(hot) == 2);
    }

    @Test
    public void homeWithoutServerShowsLocalBannersAndTopThreeStaysInertUntilThreeMastersArrive() {
        // Read before masters is nulled, because after that data() no longer holds the list.
        List<Object> twoMasters = data().getJSONArray("masters").subList(0, 2);
        serverData("masters", null);
        serverData("banners", null);
        UserMainActivity main = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        ViewPager banner = find(main.findViewById(R.id.banner), ViewPager.class);
        // With both banners and masters failing, the home screen shows the network error toast.
        waitForToast("亲，网络不给力哦~");
        waitUntil(() -> banner.getAdapter() != null);
        // When the server gives no banners, the pager falls back to App.images, so the page count
        // equals that list's size.
        assertEquals(App.images.size(), banner.getAdapter().getCount());
        // With no masters loaded, tapping a top-three slot starts nothing.
        tap(main.findViewById(R.id.rl_credit));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Two masters are fewer than the three slots; the third slot must stay inert even after
        // the list has arrived.
        serverData("masters", twoMasters);
        // Cleared so that the null check below sees only toasts from the second screen.
        ShadowToast.reset();
        main = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        RecyclerView hot = main.findViewById(R.id.rv_hot_activity_list);
        waitUntil(() -> rows(hot) == 3);
        // Keeps the looper running for a while so that any late error toast would appear before
        // the check that none came.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        tap(main.findViewById(R.id.rl_credit3));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void casesTabPagesToTheEndAndOpensACase() {
        UserMainActivity main = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_radio_case));
        RecyclerView list = main.findViewById(R.id.case_refresh_recycler);
        BGARefreshLayout bga = main.findViewById(R.id.case_refresh_bga);
        // The case list asks 1 s after opening. The first page holds 6 rows, the next adds 2 (8 in
        // all), and a third request finds nothing and shows the no-more toast.
        afterDelay();
        waitUntil(() -> rows(list) == 6);
        loadMore(bga);
        waitUntil(() -> rows(list) == 8);
        loadMore(bga);
        waitForToast("暂无更多数据啦~");
        // The empty reply leaves the eight rows already shown in place.
        assertEquals(8, rows(list));
        tapRow(list, 7);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(8, page.getIntExtra("id", 0));
        assertEquals("四室两厅轻奢风，精致优雅", page.getStringExtra("Desc"));
        assertEquals(1001, page.getIntExtra("isSource", 0));
    }

    @Test
    public void caseScreenAsksAgainForAPageThatFailed() {
        CaseActivity cases = Robolectric.buildActivity(CaseActivity.class).setup().get();
        RecyclerView list = cases.findViewById(R.id.rv_case);
        BGARefreshLayout bga = cases.findViewById(R.id.bag_case);
        afterDelay();
        waitUntil(() -> rows(list) == 6);
        // The next page request fails. After the data is restored, a retry must bring exactly that
        // page's two rows, so the count goes from 6 to 8.
        serverData("cases", null);
        loadMore(bga);
        waitForToast("亲,网络不好请检查你的网络哦~");
        restoreServer();
        loadMore(bga);
        waitUntil(() -> rows(list) == 8);
        tapRow(list, 0);
        Intent page = shadowOf(cases).getNextStartedActivity();
        assertEquals(1, page.getIntExtra("id", 0));
        assertEquals(1001, page.getIntExtra("isSource", 0));
    }

    @Test
    public void storesPageRetryAFailedPageAndOpenAStore() {
        UserMainActivity main = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_radio_store));
        RecyclerView list = main.findViewById(R.id.store_refresh_recycler);
        BGARefreshLayout bga = main.findViewById(R.id.store_refresh_bga);
        afterDelay();
        // Stores load 10 per page; the 11th row can only come from the retried page.
        waitUntil(() -> rows(list) == 10);
        serverData("merchants", null);
        loadMore(bga);
        waitForToast("亲,网络不给力哦~");
        restoreServer();
        loadMore(bga);
        waitUntil(() -> rows(list) == 11);

        tapRow(list, 10);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the store screen from the very Intent the list started, so it receives the extras
        // the row sent.
        StoreDetailsActivity store = Robolectric.buildActivity(StoreDetailsActivity.class, intent).setup().get();
        // The label before the address is three characters long, so a length above 3 means the
        // address itself has arrived.
        waitUntil(() -> text(store, R.id.tv_store_details_address).length() > 3);
        assertEquals("雅居软装", text(store, R.id.tv_in_default_title));
        // Row 10 of the list must show the merchant at index 10 of the data.
        assertEquals("地址：" + ((JSONObject) data().getJSONArray("merchants").get(10)).getString("Address"), text(store, R.id.tv_store_details_address));
    }

    @Test
    public void topicsOpenTheTappedCategoryOnePageAtATime() {
        UserMainActivity main = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_radio_topic));
        RecyclerView grid = main.findViewById(R.id.rv_topic);
        waitUntil(() -> rows(grid) == 6);
        tapRow(grid, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The default of -1 tells a missing extra apart from the first category, whose index is 0.
        assertEquals(0, intent.getIntExtra("index", -1));

        ShadowToast.reset();
        HotTopicActivity topics = Robolectric.buildActivity(HotTopicActivity.class, intent).setup().get();
        afterDelay();
        // Each tab fragment owns its own adapter; the first tab is expected to hold 10 items and
        // the second 3. The adapters' data lists are read because the fragments' rows need not be
        // laid out.
        BaseRecyclerAdapter first = topicAdapter(topics, BeautyRoomFragment.class);
        BaseRecyclerAdapter second = topicAdapter(topics, AfterDinnerFragment.class);
        waitUntil(() -> first.getmDatas().size() == 10 && second.getmDatas().size() == 3);
        settle();
        assertEquals(10, first.getmDatas().size());
        // ShadowToast was reset before the screen was built, so null here means neither tab's load
        // showed a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        View tabs = topics.findViewById(R.id.viewpagertab);
        assertTrue(texts(tabs).startsWith("美居美室|茶余饭后|装修新材料|"));

        // Loading more on the first tab adds two items, from 10 to 12.
        loadMore(topics.findViewById(R.id.hottopics_gridview_bga));
        waitUntil(() -> first.getmDatas().size() == 12);
        RecyclerView list = topics.findViewById(R.id.hottopics_gridview_recycler);
        tapRow(list, 12);
        Intent page = shadowOf(topics).getNextStartedActivity();
        assertEquals(112, page.getIntExtra("id", 0));
        assertEquals(1003, page.getIntExtra("isSource", 0));
        // The tab strip's first child is the container with one view per tab; child 4 is the fifth
        // tab, and tapping it moves the pager to item 4.
        tap(((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(4));
        assertEquals(4, ((ViewPager) topics.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void topicGridShowsTheErrorViewAfterAFailedLoadAndRetriesOnTap() {
        // With categories nulled, the topic grid's request fails when the tab is opened.
        serverData("categories", null);
        UserMainActivity main = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_radio_topic));
        waitForToast("亲，网络不给力哦~");
        EmptyLayout empty = main.findViewById(R.id.el_topic);
        // After the failure the EmptyLayout reports type 2, and its mErrorView is the view whose
        // tap retries the request.
        assertEquals(2, empty.getEmptyType());
        restoreServer();
        tap(empty.mErrorView);
        RecyclerView grid = main.findViewById(R.id.rv_topic);
        waitUntil(() -> rows(grid) == 6);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void detailPageLoadsTheSourcesAddressShowsItsTitleAndShares() {
        // Without a login the URL carries only id and PlateType. isSource selects the page path
        // (1001 projectsample, 1006 home-activity), while 1002 uses the url extra as given.
        assertEquals(WEB + "projectsample/index.html?id=3&PlateType=ejx", loadedUrl(detail(1001, 3, null)));
        assertEquals(WEB + "hottopic/index.html?id=101&PlateType=ejx", loadedUrl(detail(1002, 0, WEB + "hottopic/index.html?id=101")));
        assertEquals(WEB + "home-activity/index.html?id=2&PlateType=ejx", loadedUrl(detail(1006, 2, null)));
        UserInfo user = logInNewUser();
        CommonDetailsActivity topic = Robolectric.buildActivity(CommonDetailsActivity.class, new Intent(App.getInstance(), CommonDetailsActivity.class)
                .putExtra("isSource", 1003).putExtra("id", 101).putExtra("Desc", "客厅也能住出大空间")).setup().get();
        String url = loadedUrl(topic);
        // Once logged in, the URL also gets Mobileno, Usertype=1, Token and Reqtime; startsWith is
        // used because the Reqtime value is not checked.
        assertTrue(url, url.startsWith(WEB + "hottopic/index.html?id=101&PlateType=ejx&Mobileno=" + user.getMobileno() + "&Usertype=1&Token=" + user.getTocken() + "&Reqtime="));

        WebView web = find(topic.findViewById(R.id.container), WebView.class);
        // Calls the WebChromeClient directly, as a page would when reporting its title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "小户型也能住出大空间");
        assertEquals("小户型也能住出大空间", text(topic, R.id.tv_in_default_title));
        CommonDetailsActivity aCase = detail(1001, 3, null);
        WebView caseWeb = find(aCase.findViewById(R.id.container), WebView.class);
        shadowOf(caseWeb).getWebChromeClient().onReceivedTitle(caseWeb, "四室两厅新中式");
        // For a case (isSource 1001) the title stays fixed and ignores the title the page reports.
        assertEquals("案例详情", text(aCase, R.id.tv_in_default_title));

        tap(topic.findViewById(R.id.rightIv_in_default_title));
        Intent intent = shadowOf(topic).getNextStartedActivity();
        CommonShareDialogActivity share = Robolectric.buildActivity(CommonShareDialogActivity.class, intent).setup().get();
        tap(share.findViewById(R.id.shareQq));
        // The started Intent wraps the actual send Intent under EXTRA_INTENT, as a chooser does.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the Desc extra, a newline and a URL with plateType=other and
        // clientId; unlike the loaded URL, it has no login fields.
        assertEquals("客厅也能住出大空间\n" + WEB + "hottopic/index.html?id=101&plateType=other&clientId=client",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        // The share screen finishes itself once the send has started.
        assertTrue(share.isFinishing());
    }

    @Test
    public void rankingListsMastersByScoreWithTopThreeMarksAndOpensOne() {
        CreditListActivity ranking = Robolectric.buildActivity(CreditListActivity.class).setup().get();
        RecyclerView list = ranking.findViewById(R.id.rv_credit_list);
        waitUntil(() -> rows(list) == 6);
        assertTrue(texts(list).startsWith("张师傅|4.9|李师傅|4.8|王师傅|4.7|赵师傅|4.6|陈师傅|4.5|刘师傅|4.3|"));
        // Only the first three rows get a rank drawable; the fourth row's ImageView has none.
        assertEquals(R.mipmap.number_icon1, shadowOf(rankIcon(list, 0).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.number_icon3, shadowOf(rankIcon(list, 2).getDrawable()).getCreatedFromResId());
        assertNull(rankIcon(list, 3).getDrawable());
        tapRow(list, 4);
        Intent intent = shadowOf(ranking).getNextStartedActivity();
        assertEquals(MasterHomePageActivity.class.getName(), intent.getComponent().getClassName());
        // Row 4 is the fifth master by score, so Masterid is "5".
        assertEquals("5", intent.getStringExtra("Masterid"));
    }

    @Test
    public void masterPageShowsScoreMarksCountsAndCommentTimes() {
        Intent intent = new Intent(App.getInstance(), MasterHomePageActivity.class).putExtra("Masterid", "2");
        MasterHomePageActivity master = Robolectric.buildActivity(MasterHomePageActivity.class, intent).setup().get();
        RecyclerView comments = master.findViewById(R.id.rv_comment_list);
        waitUntil(() -> text(master, R.id.tv_grade).length() > 0 && rows(comments) == 3);
        assertEquals("李师傅", text(master, R.id.tv_info_name));
        // By default the phone number is shown masked, with its middle four digits replaced by
        // asterisks.
        assertEquals("139****0002", text(master, R.id.tv_info_number));
        assertEquals("4.8分", text(master, R.id.tv_grade));
        assertEquals("接单量(96单)", text(master, R.id.tv_order_amount));
        // The label and its count are joined by two tab characters.
        assertEquals("工作整洁卫生\t\t32", text(master, R.id.tv_info_clean));
        assertEquals(View.VISIBLE, master.findViewById(R.id.iv_info_yes_auth).getVisibility());
        assertEquals("所有评论(3)", text(master, R.id.tv_comment));
        assertTrue(texts(comments).startsWith("用户1037|2024-05-12 12:30|"));
        tap(master.findViewById(R.id.tv_info_number));
        // Tapping the masked number still dials the full number through a tel: URI.
        assertEquals("tel:13900000002", shadowOf(master).getNextStartedActivity().getDataString());

        // Reuses the same Intent; with isPhone 6 added, the second screen shows the number
        // unmasked.
        intent.putExtra("Masterid", "5").putExtra("isPhone", 6);
        MasterHomePageActivity other = Robolectric.buildActivity(MasterHomePageActivity.class, intent).setup().get();
        waitUntil(() -> text(other, R.id.tv_grade).length() > 0);
        assertEquals("13900000005", text(other, R.id.tv_info_number));
        assertEquals(View.VISIBLE, other.findViewById(R.id.iv_info_no_auth).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.iv_info_no_cash).getVisibility());
    }

    @Test
    public void decorationStylesPageAfterAFailureAndBookAStyle() {
        AllDecorationActivity styles = Robolectric.buildActivity(AllDecorationActivity.class).setup().get();
        RecyclerView list = styles.findViewById(R.id.recycler_all_decoration);
        BGARefreshLayout bga = styles.findViewById(R.id.refresh_bga_all_decoration);
        afterDelay();
        // The first page holds three styles; a failed page, once retried, adds the fourth.
        waitUntil(() -> rows(list) == 3);
        serverData("styles", null);
        loadMore(bga);
        waitForToast("亲,网络不给力哦~");
        restoreServer();
        loadMore(bga);
        waitUntil(() -> rows(list) == 4);
        // Scrolls first so that row 3 is laid out before its views are read.
        list.scrollToPosition(3);
        assertTrue(texts(row(list, 3)).contains("美式乡村|自然质朴，宽敞舒适|已有52人预约|"));
        tap(row(list, 3).findViewById(R.id.btn_appointment_now));
        Intent intent = shadowOf(styles).getNextStartedActivity();
        DecorationAppointmentActivity style = Robolectric.buildActivity(DecorationAppointmentActivity.class, intent).setup().get();
        RecyclerView prices = style.findViewById(R.id.dec_app_recycler);
        waitUntil(() -> rows(prices) == 3);
        assertEquals("美式乡村报价按建筑面积计算，含设计、人工和辅材。", text(style, R.id.tv_describe));
        tap(style.findViewById(R.id.btn_submit_ok));
        // Submitting with no price row checked shows a toast asking for a decoration type.
        assertEquals("请选择装修类型", ShadowToast.getTextOfLatestToast());
        prices.scrollToPosition(1);
        CheckBox halfDone = find(row(prices, 1), CheckBox.class);
        tap(halfDone);
        assertTrue(halfDone.isChecked());
        tap(style.findViewById(R.id.btn_submit_ok));
        Intent submit = shadowOf(style).getNextStartedActivity();
        // The submit Intent carries the style's id and title together with the checked row's price
        // id, type and price.
        assertEquals(SubmitAppointmentActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals(4, submit.getIntExtra("styleId", 0));
        assertEquals("32", submit.getStringExtra("stylePriceId"));
        assertEquals("全包", submit.getStringExtra("type"));
        assertEquals("美式乡村", submit.getStringExtra("title"));
        assertEquals(1060, submit.getIntExtra("price", 0));
        // The style's icon opens the image viewer.
        tap(style.findViewById(R.id.iv_in_decoration_of_icon));
        assertEquals(ImageCheckActivity.class.getName(), shadowOf(style).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decorationShortListAsksForNoMoreAndFailedRefreshStopsSpinning() {
        // With two styles, fewer than a page, load-more must not show the no-more toast; settle
        // gives any such toast time to appear.
        serverData("styles", data().getJSONArray("styles").subList(0, 2));
        AllDecorationActivity styles = Robolectric.buildActivity(AllDecorationActivity.class).setup().get();
        RecyclerView list = styles.findViewById(R.id.recycler_all_decoration);
        BGARefreshLayout bga = styles.findViewById(R.id.refresh_bga_all_decoration);
        afterDelay();
        waitUntil(() -> rows(list) == 2);
        ShadowToast.reset();
        loadMore(bga);
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());

        serverData("styles", null);
        // A refresh that fails must still return the header to IDLE and keep the two rows already
        // shown.
        bga.beginRefreshing();
        afterDelay();
        waitForToast("亲,网络不给力哦~");
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, bga.getCurrentRefreshStatus());
        assertEquals(2, rows(list));
    }

    // ---- helpers

    private final Map<String, Object> saved = new HashMap<>();

    /** The stand-in's content (data.json as loaded). */
    static JSONObject data() {
        // Reads BackendServer's private static field "data" through reflection and returns that
        // live object, so puts on it change what the server answers.
        try {
            Field f = BackendServer.class.getDeclaredField("data");
            f.setAccessible(true);
            return (JSONObject) f.get(null);
        } catch (ReflectiveOperationException e) {
            // Turns a reflection failure into an AssertionError, so the test fails without
            // declaring checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Replaces a part of the stand-in's content until restoreServer(); null makes the calls that read it fail. */
    void serverData(String key, Object value) {
        // putIfAbsent keeps the first saved value when a key is replaced twice in one test, so the
        // restore brings back the true original rather than an intermediate value.
        saved.putIfAbsent(key, data().get(key));
        data().put(key, value);
    }

    @After
    public void restoreServer() {
        // Clearing the map lets a later serverData call in the same test record its original
        // afresh. As @After, this also runs when a test has failed.
        saved.forEach((k, v) -> data().put(k, v));
        saved.clear();
    }

    /** Lets the screens' delayed requests (1 s after refresh or load-more) go out. */
    static void afterDelay() {
        // 1100 ms covers the 1 s request delay with 100 ms to spare; idle then runs the messages
        // that have become due.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user scrolls to the end of a list (once its last load-more footer has gone) and the request goes out. */
    static void loadMore(BGARefreshLayout list) {
        // First lets 400 ms pass and drains the looper, so a previous load-more footer has gone
        // before the next load starts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        shadowOf(Looper.getMainLooper()).idle();
        list.beginLoadingMore();
        afterDelay();
    }

    /** Runs the looper a while longer, for replies that must change nothing. */
    static void settle() {
        // Measured in real time, not shadow time: it keeps calling waitUntil with an always-true
        // condition for 400 ms, giving replies from other threads a chance to be handled.
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            waitUntil(() -> true);
        }
    }

    static int rows(RecyclerView list) {
        // Counts adapter items rather than laid-out children, so rows scrolled off screen still
        // count.
        return list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        // Drains the looper so a pending scroll and layout have run.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would throw here.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapRow(RecyclerView list, int position) {
        // Scrolls first so the row is bound before it is tapped.
        list.scrollToPosition(position);
        tap(row(list, position));
    }


    static ImageView rankIcon(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return row(list, position).findViewById(R.id.iv_rank);
    }

    static BaseRecyclerAdapter topicAdapter(HotTopicActivity activity, Class<? extends Fragment> tab) {
        // Finds the tab's fragment by class among those attached; the fragment's view must already
        // exist.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (BaseRecyclerAdapter) ((RecyclerView) f.getView().findViewById(R.id.hottopics_gridview_recycler)).getAdapter();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    static CommonDetailsActivity detail(int isSource, int id, String url) {
        // A null url is put as a null extra; the detail screen then builds the address from
        // isSource and id.
        Intent intent = new Intent(App.getInstance(), CommonDetailsActivity.class).putExtra("isSource", isSource).putExtra("id", id).putExtra("url", url);
        return Robolectric.buildActivity(CommonDetailsActivity.class, intent).setup().get();
    }

    static String loadedUrl(CommonDetailsActivity page) {
        // The URL is read from the shadow WebView's last loadUrl, not from a rendered page.
        return shadowOf(find(page.findViewById(R.id.container), WebView.class)).getLastLoadedUrl();
    }

    /** Visible texts under a view, each followed by "|". */
    static String texts(View view) {
        // A view that is not VISIBLE contributes nothing, and neither does anything below it,
        // since recursion stops there. Empty TextViews are skipped, so "||" never appears.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Searches depth-first in pre-order, with the view itself checked first. Returns the first
     * match or null when none exists.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
