/*
 * Tests repair addresses and feedback against the server. Static helpers add and read addresses
 * directly through the v1/fixaddress calls, so tests can seed the list and then compare the
 * RecyclerView rows with what the server stored. Screens are chained by hand: the list starts the
 * add and edit screens, those start the region picker, and each result is fed back with
 * receiveResult. The feedback test drives the type spinner, the text and PictureSelectView, then
 * reads admin/feedback to see what arrived. Every helper that uses auth() needs a logged-in
 * App.mUserInfo.
 */
package com.obviro.ejiaxiu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fcp.albumlibrary.bean.Image;
import com.fcp.browse.view.PictureSelectView;
import com.obviro.ejiaxiu.bean.UserInfo;
import com.obviro.ejiaxiu.ui.user.activity.AddNewAddressActivity;
import com.obviro.ejiaxiu.ui.user.activity.AddressActivity;
import com.obviro.ejiaxiu.ui.user.activity.AdressManagementActivity;
import com.obviro.ejiaxiu.ui.user.activity.FeedBackActivity;
import com.obviro.ejiaxiu.ui.user.activity.ModifyAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static com.obviro.ejiaxiu.MessageTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test logs in a new user first, so each address list starts empty.
 */
public class AddressFeedbackTest extends AppTestBase {

    static String auth() {
        // Unlike AccountTest.auth, this has no Usertype and no leading "?", so callers place it
        // after their own "?"; it throws when no one is logged in.
        return "Mobileno=" + App.mUserInfo.getMobileno() + "&Token=" + App.mUserInfo.getTocken();
    }

    static int addAddress(String name, int region, boolean isDefault) {
        // Every address gets the same phone and street, and only the name, region and default flag
        // vary; the name and street go through enc. The returned Id is what the tests later use to
        // modify or delete that address.
        return server("v1/fixaddress/add?" + auth() + "&Phone=13900000001&Contactname=" + enc(name) + "&Region=" + region
                + "&Contactaddr=" + enc("科技路1号") + "&IsDefaultaddr=" + (isDefault ? 1 : 0)).getIntValue("Id");
    }

    static JSONArray addresses() {
        // Reads the stored list straight from the server, independent of what the screen's adapter
        // holds.
        return server("v1/fixaddress/request?" + auth()).getJSONArray("records");
    }

    static View row(Activity a, int i) {
        RecyclerView rows = a.findViewById(R.id.addressRecycler);
        // findViewByPosition returns only rows that have been laid out, otherwise null; the short
        // lists here fit on screen.
        return rows.getLayoutManager().findViewByPosition(i);
    }

    static String rowText(Activity a, int i, int id) {
        return ((TextView) row(a, i).findViewById(id)).getText().toString();
    }

    static AdressManagementActivity openAddresses(int rows) {
        AdressManagementActivity a = Robolectric.buildActivity(AdressManagementActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.addressRecycler);
        // Waiting for both the row count and the hidden empty layout ensures the rows are drawn,
        // not just counted.
        waitUntil(() -> list.getAdapter().getItemCount() == rows && a.findViewById(R.id.addressEmptyLayout).getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void addressListDeleteAndDefault() {
        logInNewUser();
        AdressManagementActivity empty = Robolectric.buildActivity(AdressManagementActivity.class).setup().get();
        // A new user has no addresses, so the empty message must appear.
        waitUntil(() -> findText(empty.getWindow().getDecorView(), "地址为空，赶紧去添加地址吧~") != null);

        addAddress("张三", 10101, true);
        addAddress("李四", 20102, false);
        addAddress("王五", 10201, false);
        AdressManagementActivity a = openAddresses(3);
        assertEquals("姓名：张三", rowText(a, 0, R.id.tv_in_address_of_name));
        assertEquals("电话：13900000001", rowText(a, 0, R.id.tv_in_address_of_tel));
        // Region 20102 is expected to appear as 北京市海淀区 in front of the street.
        assertEquals("地址：北京市海淀区科技路1号", rowText(a, 1, R.id.tv_in_address_of_address));
        assertTrue(((CheckBox) row(a, 0).findViewById(R.id.cb_address_check)).isChecked());
        assertFalse(((CheckBox) row(a, 1).findViewById(R.id.cb_address_check)).isChecked());

        // delete the second after confirming
        tap(row(a, 1).findViewById(R.id.ll_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(findText(confirm.getWindow().getDecorView(), "确认删除此维修地址吗") != null);
        // Confirming sends the delete; the list drops to two rows and 王五 moves up into row 1.
        tap(findText(confirm.getWindow().getDecorView(), "确定"));
        RecyclerView list = a.findViewById(R.id.addressRecycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("姓名：王五", rowText(a, 1, R.id.tv_in_address_of_name));
        assertEquals(2, addresses().size());

        // ticking the second makes it the default and hands the list back
        tap(row(a, 1).findViewById(R.id.cb_address_check));
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, addresses().getJSONObject(1).getIntValue("IsDefaultaddr"));
        assertEquals(0, addresses().getJSONObject(0).getIntValue("IsDefaultaddr"));
    }

    @Test
    public void reloadedRowsShowTheCurrentDefaultAndDeletingTheLastEmptiesTheList() {
        logInNewUser();
        addAddress("张三", 10101, true);
        int second = addAddress("李四", 20102, false);
        AdressManagementActivity a = openAddresses(2);
        // the default moves elsewhere (a booking screen), then the list reloads on return from editing
        server("v1/fixaddress/modify?" + auth() + "&Id=" + second + "&IsDefaultaddr=1");
        tap(row(a, 0).findViewById(R.id.ll_edit));
        Intent edit = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(edit, Activity.RESULT_CANCELED, null);
        waitUntil(() -> ((CheckBox) row(a, 1).findViewById(R.id.cb_address_check)).isChecked());
        assertFalse(((CheckBox) row(a, 0).findViewById(R.id.cb_address_check)).isChecked());
        assertFalse(a.isFinishing());
        assertEquals(1, addresses().getJSONObject(1).getIntValue("IsDefaultaddr"));

        // Row 0 is deleted twice; n copies left because the lambda needs an effectively final
        // value, and after the last delete the empty message returns.
        for (int left = 1; left >= 0; left--) {
            tap(row(a, 0).findViewById(R.id.ll_del));
            tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            RecyclerView list = a.findViewById(R.id.addressRecycler);
            int n = left;
            waitUntil(() -> list.getAdapter().getItemCount() == n);
        }
        assertTrue(findText(a.getWindow().getDecorView(), "地址为空，赶紧去添加地址吧~") != null);
    }

    @Test
    public void addAnAddressWithTheRegionPicker() {
        logInNewUser();
        AdressManagementActivity list = Robolectric.buildActivity(AdressManagementActivity.class).setup().get();
        tap(list.findViewById(R.id.btn_add_address));
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        AddNewAddressActivity add = Robolectric.buildActivity(AddNewAddressActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_number)).setText("13700000000");
        ((EditText) add.findViewById(R.id.et_detailed_address)).setText("人民路8号");

        // no region yet: the server refuses and the screen stays
        tap(add.findViewById(R.id.rightBtn_in_default_title));
        waitForToast("添加失败");
        assertFalse(add.isFinishing());

        tap(add.findViewById(R.id.rl_address));
        Intent pickIntent = shadowOf(add).getNextStartedActivity();
        AddressActivity picker = Robolectric.buildActivity(AddressActivity.class, pickIntent).setup().get();
        // The three lists are province, city and region; each level loads after the previous pick,
        // so the test waits for the name to appear before clicking it.
        int[] lists = {R.id.lv_address_province, R.id.lv_address_city, R.id.lv_address_region};
        String[] names = {"广东省", "广州市", "天河区"};
        for (int level = 0; level < 3; level++) {
            ListView lv = picker.findViewById(lists[level]);
            String name = names[level];
            waitUntil(() -> lv.getAdapter() != null && indexOf(lv, name) >= 0);
            int i = indexOf(lv, name);
            shadowOf(lv).performItemClick(i);
        }
        assertTrue(picker.isFinishing());
        // The picker's own result code and intent are passed back, so the add screen gets exactly
        // what the picker set.
        shadowOf(add).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("广东省 广州市 天河区", text(add, R.id.tv_address));

        tap(add.findViewById(R.id.rightBtn_in_default_title));
        waitUntil(add::isFinishing);
        JSONObject saved = addresses().getJSONObject(0);
        assertEquals("赵六", saved.getString("Contactname"));
        // The chosen 广东省 广州市 天河区 is expected to be stored as Regionid 10201.
        assertEquals(10201, saved.getIntValue("Regionid"));
        assertEquals("人民路8号", saved.getString("Contactaddr"));

        // Returning the add screen's result code to the list makes the list reload and show the
        // new row.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        RecyclerView rows = list.findViewById(R.id.addressRecycler);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1 && list.findViewById(R.id.addressEmptyLayout).getVisibility() == View.GONE);
        assertEquals("地址：广东省广州市天河区人民路8号", rowText(list, 0, R.id.tv_in_address_of_address));
    }

    @Test
    public void editAnAddressSavesAfterTheReplyAndKeepsTheDefault() {
        logInNewUser();
        addAddress("张三", 10101, true);
        AdressManagementActivity list = openAddresses(1);
        tap(row(list, 0).findViewById(R.id.ll_edit));
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        ModifyAddressActivity edit = Robolectric.buildActivity(ModifyAddressActivity.class, editIntent).setup().get();
        assertEquals("张三", text(edit, R.id.et_name));
        assertEquals("13900000001", text(edit, R.id.et_number));
        // The fields are filled from the edit intent the list started; region 10101 is expected to
        // appear as 广东省深圳市南山区.
        assertEquals("广东省深圳市南山区", text(edit, R.id.tv_address));
        assertEquals("科技路1号", text(edit, R.id.et_detailed_address));
        assertTrue(((CheckBox) edit.findViewById(R.id.cb_check)).isChecked());

        ((EditText) edit.findViewById(R.id.et_name)).setText("张三丰");
        tap(edit.findViewById(R.id.rl_address));
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        // The picker reply is simulated with the Regionid and address extras, the keys the edit
        // screen reads.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Regionid", 20101).putExtra("address", "北京市 北京市 朝阳区"));
        assertEquals("北京市 北京市 朝阳区", text(edit, R.id.tv_address));
        tap(edit.findViewById(R.id.rightBtn_in_default_title));
        // The toast and the finish come only after the server replies; the default flag stays 1
        // because the checkbox was left ticked.
        waitForToast("修改完成");
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JSONObject saved = addresses().getJSONObject(0);
        assertEquals("张三丰", saved.getString("Contactname"));
        assertEquals(20101, saved.getIntValue("Regionid"));
        assertEquals(1, saved.getIntValue("IsDefaultaddr"));

        // the address is gone meanwhile: the screen stays open and says nothing of success
        ModifyAddressActivity stale = Robolectric.buildActivity(ModifyAddressActivity.class, editIntent).setup().get();
        server("v1/fixaddress/delete?" + auth() + "&Id=" + saved.getIntValue("Id"));
        // Toasts are reset so that the earlier 修改完成 cannot satisfy the final check.
        ShadowToast.reset();
        tap(stale.findViewById(R.id.rightBtn_in_default_title));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(stale.isFinishing());
        assertFalse("修改完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackWithTypeTextAndPhotos() throws Exception {
        UserInfo u = logInNewUser();
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        Spinner types = fb.findViewById(R.id.spinner_type);
        // The spinner's four types come from an asynchronous load; submitting with empty text is
        // refused before anything else.
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 4);
        tap(fb.findViewById(R.id.btn_feedback));
        waitForToast("意见反馈不能为空~");

        // Position 2 is expected to reach the server as 支付问题.
        types.setSelection(2);
        ((EditText) fb.findViewById(R.id.et_feedback)).setText("付款后订单状态没有更新");
        PictureSelectView<?> photos = fb.findViewById(R.id.picture_view);
        // The "+" cell opens the album; the reply lists two real PNG paths under select_result.
        tap(findText(photos, "+"));
        Intent album = shadowOf(fb).getNextStartedActivity();
        ArrayList<Image> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) picked.add(new Image(png(fb, "pick" + i)));
        shadowOf(fb).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, photos.getArrayList().size());
        // the first photo is deleted in the browser: it is not sent
        tap(photos.getChildAt(0));
        Intent browse = shadowOf(fb).getNextStartedActivity();
        ArrayList<Integer> removed = new ArrayList<>(Collections.singletonList(0));
        // Result code 2100, with picture_delete listing index 0, is how the browser reports a
        // removed photo, so only one photo remains to send.
        shadowOf(fb).receiveResult(browse, 2100, new Intent().putIntegerArrayListExtra("picture_delete", removed));
        assertEquals(1, photos.getArrayList().size());

        tap(fb.findViewById(R.id.btn_feedback));
        waitForToast("反馈提交成功,我们将尽快处理,谢谢~");
        assertTrue(fb.isFinishing());
        JSONArray all = server("admin/feedback").getJSONArray("records");
        // The newest feedback is the last record in admin/feedback, and it must carry one image
        // after the deletion.
        JSONObject mine = all.getJSONObject(all.size() - 1);
        assertEquals(u.getMobileno(), mine.getString("Mobileno"));
        assertEquals("支付问题", mine.getString("Feedbacktype"));
        assertEquals("付款后订单状态没有更新", mine.getString("Feedback"));
        assertEquals(1, mine.getJSONArray("Images").size());

        // a phone the server does not know: it refuses, the dialog closes and the screen says so
        App.mUserInfo.setMobileno(AccountTest.newPhone());
        // A new screen is built after the phone change so that it submits with the altered session
        // while the token stays the same.
        FeedBackActivity refused = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        waitUntil(() -> ((Spinner) refused.findViewById(R.id.spinner_type)).getAdapter() != null);
        ((EditText) refused.findViewById(R.id.et_feedback)).setText("无法登录");
        tap(refused.findViewById(R.id.btn_feedback));
        waitForToast("反馈提交失败~");
        // After the refusal, the progress dialog must also be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static int indexOf(ListView lv, String name) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Items are compared with equals against the name, and -1 means the name is absent;
            // the picker's wait relies on that until the level has loaded.
            if (name.equals(lv.getAdapter().getItem(i))) return i;
        }
        return -1;
    }

    static String png(Activity a, String name) throws Exception {
        // Writes a 40x30 PNG into the cache so the album reply points at a real, decodable file,
        // and returns its absolute path.
        File f = new File(a.getCacheDir(), name + ".png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }
}
