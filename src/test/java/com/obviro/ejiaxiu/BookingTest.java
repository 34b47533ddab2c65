/*
 * Drives the booking screens end to end under Robolectric against `BackendServer`, then checks
 * what the server stored through its API. Started screens are never launched on their own. Each
 * test takes the started Intent with `next` or `started`, builds the next Activity from it or
 * skips it, and hands results back with `receiveResult`. The helpers at the bottom pick photos,
 * time, address, voice, materials and labour the way a user would. They rely on calls happening in
 * order, because each `next` call consumes one started Intent.
 */
package com.obviro.ejiaxiu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fcp.albumlibrary.bean.Image;
import com.fcp.browse.BrowseDeleteActivity;
import com.obviro.ejiaxiu.bean.UserInfo;
import com.obviro.ejiaxiu.common.MediaPlayerManager;
import com.obviro.ejiaxiu.ui.user.activity.AdressManagementActivity;
import com.obviro.ejiaxiu.ui.user.activity.LaborCostActivity;
import com.obviro.ejiaxiu.ui.user.activity.MaintenanceAppointmentActivity;
import com.obviro.ejiaxiu.ui.user.activity.MaintenanceAppointmentsActivity;
import com.obviro.ejiaxiu.ui.user.activity.MaintenanceTypeActivity;
import com.obviro.ejiaxiu.ui.user.activity.MaterialCostActivity;
import com.obviro.ejiaxiu.ui.user.activity.MyOrderActivity;
import com.obviro.ejiaxiu.ui.user.activity.SubmitAppointmentActivity;
import com.obviro.ejiaxiu.ui.user.activity.login.UserLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends AppTestBase {

    @Test
    public void bookRepairWithTimeAddressPhotosVoiceAndMessage() throws Exception {
        MaintenanceTypeActivity types = Robolectric.buildActivity(MaintenanceTypeActivity.class).setup().get();
        // With no repair type ticked, submitting only shows a toast.
        assertEquals("请选择维修类型~", toastAfterTap(types.findViewById(R.id.btn_in_type_of_submit)));
        tap(types.findViewById(R.id.cb_qiangmian));
        tap(types.findViewById(R.id.cb_door));
        // The `@Before` reset leaves the user logged out, so a valid submit leads to the login
        // screen first.
        tap(types.findViewById(R.id.btn_in_type_of_submit));
        started(types, UserLoginActivity.class);
        UserInfo user = logInNewUser();
        // After logging in, the same submit starts the appointment screen. The chosen types are
        // shown, each followed by two spaces.
        tap(types.findViewById(R.id.btn_in_type_of_submit));
        MaintenanceAppointmentsActivity a = Robolectric.buildActivity(MaintenanceAppointmentsActivity.class, next(types)).setup().get();
        assertEquals("墙面糊裱类  门锁类  ", text(a, R.id.tv_in_submit_of_type));

        View submit = a.findViewById(R.id.btn_submit_dingdan);
        assertEquals("请选择上门时间~", toastAfterTap(submit));
        tap(a.findViewById(R.id.rl_time));
        // Cancelling the time dialog leaves no time set, so the same toast appears again.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("请选择上门时间~", toastAfterTap(submit));
        String time = pickTime(a, R.id.rl_time, R.id.tv_in_submit_of_time);
        assertEquals("请选择维修地址~", toastAfterTap(submit));
        tap(a.findViewById(R.id.rl_address));
        // The address screen itself is not run. An address is added through the API and a
        // cancelled result is returned, which is enough for the booking screen to show the
        // server's address.
        Intent manage = started(a, AdressManagementActivity.class);
        int first = addAddress(user);
        shadowOf(a).receiveResult(manage, Activity.RESULT_CANCELED, null);
        // The text is the region's name followed by the `Contactaddr` that `addAddress` sends.
        waitUntil(() -> text(a, R.id.tv_in_submit_of_address).equals("广东省深圳市南山区科技路1号"));
        // every address deleted on the address page, then a new one added
        api(user, "fixaddress/delete?Id=" + first);
        shadowOf(a).receiveResult(manage, Activity.RESULT_CANCELED, null);
        waitUntil(() -> text(a, R.id.tv_in_submit_of_address).equals("暂无维修地址，赶紧去添加吧"));
        assertEquals("请选择维修地址~", toastAfterTap(submit));
        addAddress(user);
        shadowOf(a).receiveResult(manage, Activity.RESULT_CANCELED, null);
        waitUntil(() -> text(a, R.id.tv_in_submit_of_address).equals("广东省深圳市南山区科技路1号"));
        // With time and address set, the message is the last check before submitting.
        assertEquals("请留言~", toastAfterTap(submit));

        // two photos, the first one removed again in the browser
        ViewGroup photos = a.findViewById(R.id.picture_view);
        pickPhoto(a, photos, "a");
        pickPhoto(a, photos, "b");
        removeFirstPhoto(a, photos);
        // One photo remains, plus the "+" tile that `choosePhoto` always taps as the last child.
        assertEquals(2, photos.getChildCount());

        String voice = record(a);
        waitUntil(() -> a.findViewById(R.id.btnRecorder).getVisibility() == View.GONE);
        // The play button hands the shared player exactly the file the recorder wrote.
        assertEquals(DataSource.toDataSource(voice), played(a.findViewById(R.id.btn_in_submit_of_jixu)));

        ((EditText) a.findViewById(R.id.maitenanceMessageBoard)).setText("卫生间漏水");
        tap(submit);
        // A successful submit toasts, opens the order list with the new order's "Orderid" and
        // finishes the booking screen.
        waitForToast("亲，订单提交成功,正在快马跟进~");
        Intent order = started(a, MyOrderActivity.class);
        assertTrue(a.isFinishing());
        JSONObject placed = api(user, "order/status?Orderid=" + order.getIntExtra("Orderid", 0));
        // The types are stored comma-joined, and the appointment time is stored as the digits of
        // the shown time. One image and one voice note are stored.
        assertEquals("墙面糊裱类,门锁类 卫生间漏水 " + time.replaceAll("\\D", "") + " 1 1", placed.getString("Fixtype") + " " + placed.getString("Attact")
                + " " + placed.getString("Appointmenttime") + " " + placed.getJSONArray("ImageList").size() + " " + placed.getJSONArray("Voiceidlist").size());
        // the removed photo, uploaded just before the kept one, is gone from the server
        int kept = Integer.parseInt(placed.getJSONArray("ImageList").getString(0).replaceAll("\\D", ""));
        URL removed = new URL("http://images.example:9090/upload/img/" + (kept - 1) + ".jpg");
        assertEquals(404, ((HttpURLConnection) removed.openConnection()).getResponseCode());
    }

    @Test
    public void costEstimateFollowsEveryChangeAndIsBooked() {
        UserInfo user = logInNewUser();
        addAddress(user);
        // The "type" extra lists two repair types, in the format the previous screen sends.
        Intent start = new Intent(App.getInstance(), MaintenanceAppointmentActivity.class).putExtra("type", "墙面糊裱类  照明灯具类  ");
        MaintenanceAppointmentActivity a = Robolectric.buildActivity(MaintenanceAppointmentActivity.class, start).setup().get();
        View price = a.findViewById(R.id.btn_get_price);
        // An estimate needs materials first, and the labour screen also refuses to open before
        // materials are chosen.
        assertEquals("请先确定材料费", toastAfterTap(price));
        assertEquals("请先选择材料费", toastAfterTap(a.findViewById(R.id.rl_labor_cost)));
        materials(a, new int[][]{{1, 0}, {0, 1}});
        assertEquals("65￥", text(a, R.id.tv_materia_cost));
        assertEquals("请先确定人工费", toastAfterTap(price));
        labour(a);
        assertEquals("170￥", text(a, R.id.tv_labor_cost));
        // Worked: labour 170 plus materials 65 is 235, and 235 × 1.2 = 282.0.
        tap(price);
        // (labour per repair type x that type's material count + materials) x 1.2
        assertEquals("282.0￥", text(a, R.id.constTotalText));
        // Doubling the first type's material count raises the base to 350, and 350 × 1.2 = 420.0.
        materials(a, new int[][]{{2, 0}, {0, 1}});
        tap(price);
        assertEquals("420.0￥", text(a, R.id.constTotalText));

        // The default address arrives asynchronously from the server, so the test waits for it
        // before submitting.
        waitUntil(() -> !text(a, R.id.tv_in_submit_of_address).isEmpty());
        pickTime(a, R.id.rl_time, R.id.tv_in_submit_of_time);
        ((EditText) a.findViewById(R.id.maitenanceMessageBoard)).setText("换灯");
        tap(a.findViewById(R.id.btn_submit_dingdan));
        waitForToast("订单提交成功,正在快马跟进~");
        Intent order = next(a);
        // The server keeps the last estimate, 420, as the order's price.
        assertEquals(420, api(user, "order/status?Orderid=" + order.getIntExtra("Orderid", 0)).getIntValue("Price"));
    }

    @Test
    public void bookRenovation() throws Exception {
        UserInfo user = logInNewUser();
        Intent start = new Intent(App.getInstance(), SubmitAppointmentActivity.class).putExtra("styleId", 1)
                .putExtra("stylePriceId", "1").putExtra("type", "半包").putExtra("title", "现代简约").putExtra("price", 380);
        SubmitAppointmentActivity s = Robolectric.buildActivity(SubmitAppointmentActivity.class, start).setup().get();
        assertEquals("现代简约 半包", text(s, R.id.tv_in_submit_of_type));
        // Five taps on the hall "+" reach the limit, and a sixth is refused with a budget toast;
        // the order later shows Hall 5.
        for (int i = 0; i < 5; i++) {
            tap(s.findViewById(R.id.iv_add_ting));
        }
        assertEquals("抱歉，您的输入超过我们的预算范围", toastAfterTap(s.findViewById(R.id.iv_add_ting)));
        // After these taps the order shows room 2, kitchen 1 and toilet 1.
        for (int id : new int[]{R.id.iv_reduce_count, R.id.iv_add_count, R.id.iv_add_count, R.id.iv_add_chu, R.id.iv_add_wei}) {
            tap(s.findViewById(id));
        }

        View price = s.findViewById(R.id.btn_get_price);
        assertEquals("请输入房屋面积", toastAfterTap(price));
        ((EditText) s.findViewById(R.id.et_area)).setText(".");
        assertEquals("请输入房屋面积", toastAfterTap(price));
        ((EditText) s.findViewById(R.id.et_area)).setText("80");
        // The price extra is 380 per unit of area, so 80 gives 30400 and 100 gives 38000. The
        // total follows the latest area.
        tap(price);
        assertEquals("￥30400.0", text(s, R.id.tv_total));
        ((EditText) s.findViewById(R.id.et_area)).setText("100");
        tap(price);
        assertEquals("￥38000.0", text(s, R.id.tv_total));

        View submit = s.findViewById(R.id.btn_submit_appointment);
        assertEquals("请选择地址", toastAfterTap(submit));
        addAddress(user);
        // The address button starts a picker, and an OK result with an empty Intent makes the
        // screen show the server's address.
        tap(s.findViewById(R.id.iv_address));
        shadowOf(s).receiveResult(next(s), Activity.RESULT_OK, new Intent());
        waitUntil(() -> text(s, R.id.et_address).equals("广东省深圳市南山区科技路1号"));
        assertEquals("请选择预约时间", toastAfterTap(submit));
        pickTime(s, R.id.rl_app_time, R.id.et_time);
        ViewGroup photos = s.findViewById(R.id.picture_view);
        pickPhoto(s, photos, "a");
        pickPhoto(s, photos, "b");
        removeFirstPhoto(s, photos);
        tap(submit);
        waitForToast("您的订单已提交成功，我们将尽快与您联系");
        assertTrue(s.isFinishing());
        // This is a brand-new user, so the first record of the first page is the order just
        // placed.
        int id = api(user, "order/page?Pagenum=1&Recperpage=10").getJSONArray("records").getJSONObject(0).getIntValue("Orderid");
        JSONObject order = api(user, "order/status?Orderid=" + id);
        // Renovation orders are stored with Type 1, the calculated price, the counts, the area as
        // given and title plus package as the type.
        assertEquals("1 38000 2 5 1 1 100.0 现代简约 半包", order.getString("Type") + " " + order.getString("Price") + " " + order.getString("Room") + " "
                + order.getString("Hall") + " " + order.getString("Kitchen") + " " + order.getString("Toilet") + " " + order.getString("Size") + " " + order.getString("Fixtype"));
        assertEquals(1, order.getJSONArray("ImageList").size());
    }

    // ---- helpers, also used by OrderTest

    /** A call of the stand-in's /v1 API as the user. */
    static JSONObject api(UserInfo u, String call) {
        // The credentials are appended with "&" when the call already has a query, and with "?"
        // otherwise.
        return server("v1/" + call + (call.contains("?") ? "&" : "?") + "Mobileno=" + u.getMobileno() + "&Token=" + u.getTocken());
    }


    static int addAddress(UserInfo u) {
        // Returns the server's Id for the new address; the contact name and street go through
        // `enc`.
        return api(u, "fixaddress/add?Region=10101&Contactname=" + enc("王先生") + "&Phone=13900000000&Contactaddr=" + enc("科技路1号")).getIntValue("Id");
    }

    static Intent next(Activity a) {
        // Robolectric removes the Intent it returns, so each call yields the next started screen
        // in order, or null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The screen a started next, which must be of class c. */
    static Intent started(Activity a, Class<?> c) {
        Intent i = next(a);
        // A null Intent here fails with `NullPointerException` rather than an assertion message.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }


    static String toastAfterTap(View v) {
        // The reset makes sure an earlier toast can't be mistaken for this tap's. The result is
        // null when the tap shows none.
        ShadowToast.reset();
        tap(v);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A view in the latest dialog showing this text, or null. */
    static View inDialog(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The list in the latest dialog, under its title row. */
    private static RecyclerView dialogList(String inTitleRow, int up) {
        // Climbs `up` parents from the view showing the title text, and takes that container's
        // second child as the list. Materials call it with "确定" and 2, labour with "选择人工费" and 1.
        View v = inDialog(inTitleRow);
        for (int i = 0; i < up; i++) {
            v = (View) v.getParent();
        }
        return (RecyclerView) ((ViewGroup) v).getChildAt(1);
    }

    /** Opens the time picker, confirms its time and returns the text it wrote. */
    static String pickTime(Activity a, int row, int field) {
        tap(a.findViewById(row));
        // The positive button accepts whatever time the picker opened with, so the shown text is
        // read back instead of being predicted.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        return text(a, field);
    }

    static File photo(String name) throws IOException {
        // Writes a blank 60×40 JPEG into the app's cache directory; reusing a name overwrites the
        // earlier file.
        File f = new File(App.getInstance().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The "+" tile, then the album's result with one new photo, then the upload. */
    static void pickPhoto(Activity a, ViewGroup photos, String name) throws IOException {
        choosePhoto(a, photos, name);
        // The upload shows a dialog that closes once the server answers, so waiting for it to
        // close waits for the upload.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The "+" tile and the album's result with one new photo, whose upload is still to answer. */
    static void choosePhoto(Activity a, ViewGroup photos, String name) throws IOException {
        tap(photos.getChildAt(photos.getChildCount() - 1));
        // The album result carries one `Image` for the new file under "select_result".
        ArrayList<Image> chosen = new ArrayList<>(Arrays.asList(new Image(photo(name).getPath())));
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", chosen));
    }

    /** Taps the first photo and removes it in the photo browser. */
    static void removeFirstPhoto(Activity a, ViewGroup photos) {
        // Tapping a photo starts the browser. Its result is only passed back after the browser has
        // deleted the photo and finished.
        tap(photos.getChildAt(0));
        Intent browse = next(a);
        BrowseDeleteActivity browser = Robolectric.buildActivity(BrowseDeleteActivity.class, browse).setup().get();
        tap(find(browser.getWindow().getDecorView(), "删除"));
        browser.finish();
        shadowOf(a).receiveResult(browse, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
    }

    /** Holds and releases the recorder button; the test writes what the microphone would have. */
    static String record(Activity a) throws IOException {
        // The permission is granted first so the press starts recording instead of asking.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View button = a.findViewById(R.id.btnRecorder);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Pressing creates the recording path, read from the button's private "mFilePath". The AMR
        // header is written there before release, because no real audio is captured.
        String path = ReflectionHelpers.getField(button, "mFilePath");
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        return path;
    }

    /** Taps the play button and returns what the shared player was given. */
    static DataSource played(View play) {
        // Releasing the shared player forces a new one on the next play, so the create listener
        // sees it.
        MediaPlayerManager.release();
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Every source gets default media info, so preparing the player does not fail. The
        // one-element array lets the lambda store the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        tap(play);
        return player[0].getDataSource();
    }

    /** The material screen: per repair type, taps "+" counts[type][material] times; "完成" hands the result back. */
    private static void materials(Activity a, int[][] counts) {
        tap(a.findViewById(R.id.rl_material_cost));
        Intent intent = next(a);
        MaterialCostActivity m = Robolectric.buildActivity(MaterialCostActivity.class, intent).setup().get();
        RecyclerView types = m.findViewById(R.id.constRecycler);
        // The repair types load from the server; the list is ready when it has one row per entry
        // in `counts`.
        waitUntil(() -> types.getChildCount() == counts.length);
        for (int t = 0; t < counts.length; t++) {
            tap(types.getChildAt(t));
            // For each type, its dialog's list is found two levels above "确定". Row j's "+" is
            // tapped `counts[t][j]` times, then confirmed.
            RecyclerView items = dialogList("确定", 2);
            for (int j = 0; j < counts[t].length; j++) {
                for (int k = 0; k < counts[t][j]; k++) {
                    tap(items.getChildAt(j).findViewById(R.id.layoutAdd));
                }
            }
            tap(inDialog("确定"));
        }
        // The title's right button sets the screen's result, which is forwarded with its own code
        // and Intent.
        tap(m.findViewById(R.id.rightBtn_in_default_title));
        shadowOf(a).receiveResult(intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
    }

    /** The labour screen: the first labour price of every repair type. */
    private static void labour(Activity a) {
        tap(a.findViewById(R.id.rl_labor_cost));
        Intent intent = next(a);
        LaborCostActivity l = Robolectric.buildActivity(LaborCostActivity.class, intent).setup().get();
        RecyclerView types = l.findViewById(R.id.constRecycler);
        // Exactly two repair types are assumed, matching the two-type Intent used by the cost
        // test.
        waitUntil(() -> types.getChildCount() == 2);
        for (int t = 0; t < 2; t++) {
            tap(types.getChildAt(t));
            // Picks the first labour row in each type's dialog.
            tap(dialogList("选择人工费", 1).getChildAt(0));
        }
        tap(l.findViewById(R.id.rightBtn_in_default_title));
        shadowOf(a).receiveResult(intent, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
    }
}
