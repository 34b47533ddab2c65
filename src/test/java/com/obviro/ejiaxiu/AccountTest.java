/*
 * Tests the account flows: login from the My tab, login and registration checks, SMS-code
 * registration, password reset and change, and WeChat binding. Each test builds the next activity
 * by hand from the intent the previous screen started. The server helper both prepares accounts
 * (newAccount) and reads codes and statuses back (admin/sms, v1/login, v1/user/info).
 * App.mUserInfo is the shared session: the app sets it on login and auth builds authenticated
 * calls from it, so auth works only after a login. weChatAuth runs the WeChat round trip and
 * returns the finished WXEntryActivity, whose next started activity shows whether the user must
 * bind a phone or is logged in directly.
 */
package com.obviro.ejiaxiu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obviro.ejiaxiu.ui.user.activity.AgreementActivity;
import com.obviro.ejiaxiu.ui.user.activity.MyInformationActivity;
import com.obviro.ejiaxiu.ui.user.activity.UserMainActivity;
import com.obviro.ejiaxiu.ui.user.activity.login.ChangePswActivity;
import com.obviro.ejiaxiu.ui.user.activity.login.ForgetPswActivity;
import com.obviro.ejiaxiu.ui.user.activity.login.UserLoginActivity;
import com.obviro.ejiaxiu.ui.user.activity.login.UserRegisterActivity;
import com.obviro.ejiaxiu.ui.user.activity.login.WxLoginActivity;
import com.obviro.ejiaxiu.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, forgotten and changed passwords, WeChat login. */
public class AccountTest extends AppTestBase {

    @Test
    public void logInFromMyPageShowsTheProfile() {
        // The account exists only on the server, so the app starts logged out and the My tab must
        // offer the login button.
        String phone = newAccount("secret1");
        ActivityController<UserMainActivity> c = Robolectric.buildActivity(UserMainActivity.class).setup();
        UserMainActivity main = c.get();
        tap(main.findViewById(R.id.rb_radio_my));
        tap(main.findViewById(R.id.btn_my_login));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing and stopping the main activity mirrors it being covered by the login screen; the
        // later restart and resume are what make it show the new profile.
        c.pause().stop();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        assertEquals("登录", text(login, R.id.tv_in_login_title));
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_psw, "secret1");
        tap(login.findViewById(R.id.btn_login));
        waitUntil(login::isFinishing);
        assertEquals(phone, App.mUserInfo.getMobileno());
        // Status 0 from user info, sent with the app's stored token, shows that the token kept
        // locally is the one the server issued.
        assertEquals(0, server(auth("v1/user/info")).getIntValue("status"));
        c.restart().resume();
        // The name 测试 comes from newAccount and is loaded asynchronously after the resume.
        waitUntil(() -> "测试".equals(text(main, R.id.tv_my_name)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_my_name).getVisibility());
        assertEquals(phone, text(main, R.id.tv_my_number));
        assertEquals(View.GONE, main.findViewById(R.id.btn_my_login).getVisibility());
    }

    @Test
    public void logInRefusesBadInput() {
        String phone = newAccount("secret1");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // The empty phone and the malformed phone are refused locally with an immediate toast, so
        // no wait is needed; the wrong password needs a server round trip, hence waitForToast.
        tap(login.findViewById(R.id.btn_login));
        assertEquals("手机号码不能为空，请输入手机号", ShadowToast.getTextOfLatestToast());
        // An eleven-digit number is still expected to be refused as badly formed.
        type(login, R.id.et_login_phone, "12345678901");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("手机号码格式错误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_psw, "secret2");
        tap(login.findViewById(R.id.btn_login));
        waitForToast("账号或密码错误~");
        assertNull(App.mUserInfo);
        // A failed login must leave no session and keep the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerFromLoginScreenLogsTheNewUserIn() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_login_register));
        Intent intent = shadowOf(login).getNextStartedActivity();
        UserRegisterActivity reg = Robolectric.buildActivity(UserRegisterActivity.class, intent).setup().get();
        String phone = newPhone();
        type(reg, R.id.et_reg_number, phone);
        tap(reg.findViewById(R.id.tv_register_code));
        // Once the code is sent, the button shows a 60s countdown and stays unclickable until the
        // countdown ends.
        waitForToast("验证码已发送，请注意查收~");
        assertEquals("60s", text(reg, R.id.tv_register_code));
        assertFalse(reg.findViewById(R.id.tv_register_code).isClickable());
        // The real SMS code is read from the server's admin endpoint.
        type(reg, R.id.et_reg_code, server("admin/sms?Phone=" + phone).getString("Code"));
        type(reg, R.id.et_reg_pwd, "secret1");
        type(reg, R.id.et_reg_name, "小王");
        // The first child of rg_check is the agreement option; registration is refused until it is
        // checked.
        RadioGroup agree = reg.findViewById(R.id.rg_check);
        ((RadioButton) agree.getChildAt(0)).setChecked(true);
        tap(reg.findViewById(R.id.btn_reg_register));
        waitUntil(reg::isFinishing);
        assertEquals(phone, App.mUserInfo.getMobileno());
        assertEquals("小王", server(auth("v1/user/info")).getString("Username"));
        // Feeding RESULT_OK for the register intent back to the login screen must close that
        // screen, so the user does not return to login.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerRefusesBadInput() {
        UserRegisterActivity reg = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        tap(reg.findViewById(R.id.tv_register_code));
        assertEquals("手机号不能为空，请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the local format check, while an already registered number is detected
        // only by the server, so that case waits for its toast.
        type(reg, R.id.et_reg_number, "1381234567");
        tap(reg.findViewById(R.id.tv_register_code));
        assertEquals("手机号码格式错误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_reg_number, newAccount("secret1"));
        tap(reg.findViewById(R.id.tv_register_code));
        waitForToast("此号码已注册~");
        type(reg, R.id.et_reg_number, newPhone());
        // Each tap fixes one problem in turn: the password length is checked first, then the
        // agreement, and only then is the code sent and refused.
        type(reg, R.id.et_reg_code, "000000");
        type(reg, R.id.et_reg_pwd, "12345");
        tap(reg.findViewById(R.id.btn_reg_register));
        assertEquals("密码长度不能小于6位，请重新输入", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_reg_pwd, "123456");
        tap(reg.findViewById(R.id.btn_reg_register));
        assertEquals("请先阅读并同意用户协议~", ShadowToast.getTextOfLatestToast());
        ((RadioButton) ((RadioGroup) reg.findViewById(R.id.rg_check)).getChildAt(0)).setChecked(true);
        tap(reg.findViewById(R.id.btn_reg_register));
        waitForToast("验证码错误，请重新输入~");
        assertNull(App.mUserInfo);
        tap(reg.findViewById(R.id.tv_in_register_of_xieyi));
        Intent agreement = shadowOf(reg).getNextStartedActivity();
        // The agreement link passes isSource 1001; the test checks only that this value arrives
        // and that the page titles itself 用户协议.
        assertEquals(1001, agreement.getIntExtra("isSource", 0));
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
        assertEquals("用户协议", text(page, R.id.tv_in_default_title));
    }

    @Test
    public void forgottenPasswordIsResetAndNoLoginScreenIsLeft() {
        String phone = newAccount("secret1");
        ActivityController<UserLoginActivity> first = Robolectric.buildActivity(UserLoginActivity.class).setup();
        UserLoginActivity login = first.get();
        tap(login.findViewById(R.id.tv_login_forget));
        // The first login screen is stopped so it can later be restarted, which checks that the
        // reset closed it as well.
        first.pause().stop();
        ForgetPswActivity forget = Robolectric.buildActivity(ForgetPswActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(forget, R.id.et_forget_psw_number, newPhone());
        tap(forget.findViewById(R.id.tv_forget_psw_code));
        waitForToast("此号码没有注册，无法获取验证码~");
        type(forget, R.id.et_forget_psw_number, phone);
        tap(forget.findViewById(R.id.tv_forget_psw_code));
        waitForToast("验证码已发送，请注意查收~");
        String code = server("admin/sms?Phone=" + phone).getString("Code");
        // The wrong code is picked to differ from the real one: if the real code is 111111 the
        // test types 222222, so the first attempt always fails.
        type(forget, R.id.et_reg_code, code.equals("111111") ? "222222" : "111111");
        type(forget, R.id.et_forget_new_psw, "secret2");
        type(forget, R.id.et_forget_new_psw_ok, "secret2");
        tap(forget.findViewById(R.id.btn_forget_psw_ok));
        waitForToast("验证码错误，请重新输入~");
        type(forget, R.id.et_reg_code, code);
        tap(forget.findViewById(R.id.btn_forget_psw_ok));
        waitForToast("找回密码成功~");
        // Once the reset has gone through, the server is expected to answer status 3 to the old
        // password.
        assertEquals(3, login(phone, "secret1"));
        // ForgetPswActivity starts a new login screen; logging in there and then resuming the
        // first screen shows that the first was finished, so no stale login screen is left.
        UserLoginActivity again = Robolectric.buildActivity(UserLoginActivity.class, shadowOf(forget).getNextStartedActivity()).setup().get();
        type(again, R.id.et_login_phone, phone);
        type(again, R.id.et_login_psw, "secret2");
        tap(again.findViewById(R.id.btn_login));
        waitUntil(again::isFinishing);
        first.restart().resume();
        assertTrue(login.isFinishing());
    }

    @Test
    public void changedPasswordWorksAtNextLogin() {
        // The account made by logInNewUser uses secret1, which is why secret1 succeeds below as
        // the old password.
        String phone = logInNewUser().getMobileno();
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        tap(info.findViewById(R.id.rl_in_information_of_psw));
        ChangePswActivity change = Robolectric.buildActivity(ChangePswActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        type(change, R.id.et_reg_oldPsw, "wrong1");
        type(change, R.id.et_reg_newPsw, "secret2");
        type(change, R.id.et_reg_sure_newPsw, "secret2");
        tap(change.findViewById(R.id.btn_ok));
        // A wrong old password is refused by the server and the screen stays, keeping the
        // new-password fields for the retry.
        waitForToast("修改密码失败~");
        type(change, R.id.et_reg_oldPsw, "secret1");
        tap(change.findViewById(R.id.btn_ok));
        waitForToast("修改密码成功~");
        // A successful change sends the user to the login screen, after which the server accepts
        // only the new password.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, login(phone, "secret1"));
        assertEquals(0, login(phone, "secret2"));
    }

    @Test
    public void weChatUserBindsAPhoneThenLogsInDirectly() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // A fresh WeChat identity has no phone yet, so WXEntryActivity starts WxLoginActivity to
        // bind one.
        WXEntryActivity entry = weChatAuth(login);
        Intent bind = shadowOf(entry).getNextStartedActivity();
        assertEquals(WxLoginActivity.class.getName(), bind.getComponent().getClassName());
        WxLoginActivity wx = Robolectric.buildActivity(WxLoginActivity.class, bind).setup().get();
        String phone = newPhone();
        type(wx, R.id.et_reg_phone, phone);
        tap(wx.findViewById(R.id.tv_register_code));
        waitForToast("验证码已发送，请注意查收~");
        assertFalse(wx.findViewById(R.id.tv_register_code).isClickable());
        // Advancing 61 seconds and idling the main looper runs the whole 60-second countdown,
        // after which the button reads 重新发送 and is clickable again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("重新发送", text(wx, R.id.tv_register_code));
        assertTrue(wx.findViewById(R.id.tv_register_code).isClickable());
        ((RadioButton) wx.findViewById(R.id.rb_check)).setChecked(true);
        type(wx, R.id.et_reg_code, server("admin/sms?Phone=" + phone).getString("Code"));
        tap(wx.findViewById(R.id.btn_reg_login));
        waitUntil(wx::isFinishing);
        assertEquals(UserMainActivity.class.getName(), shadowOf(wx).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, App.mUserInfo.getMobileno());
        assertEquals(0, server(auth("v1/user/info")).getIntValue("status"));

        // With the session cleared, a second WeChat authorisation is expected to find the bound
        // phone and go straight to UserMainActivity.
        App.mUserInfo = null;
        entry = weChatAuth(login);
        assertEquals(UserMainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, App.mUserInfo.getMobileno());
    }

    @Test
    public void weChatBindingErrorsCloseTheLoadingDialogAndLeavingLogsOut() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        WXEntryActivity entry = weChatAuth(login);
        WxLoginActivity wx = Robolectric.buildActivity(WxLoginActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        // An already registered phone is refused before any code is sent.
        type(wx, R.id.et_reg_phone, newAccount("secret1"));
        tap(wx.findViewById(R.id.tv_register_code));
        waitForToast("此号码已注册~");
        type(wx, R.id.et_reg_phone, newPhone());
        type(wx, R.id.et_reg_code, "000000");
        ((RadioButton) wx.findViewById(R.id.rb_check)).setChecked(true);
        // The latest dialog is remembered before the tap so the test can tell that the tap opened
        // a new loading dialog, even if the server reply has already closed it.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(wx.findViewById(R.id.btn_reg_login));
        Dialog loading = ShadowDialog.getLatestDialog(); // the reply may have closed it already
        assertNotSame(before, loading);
        waitUntil(() -> !loading.isShowing());
        wx.findViewById(R.id.btn_reg_login).performClick(); // a quick second tap sends nothing, so no dialog
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(wx.isFinishing());
        // The agreement link on the binding screen passes the same isSource value as the register
        // screen.
        tap(wx.findViewById(R.id.pl_agreement));
        assertEquals(1001, shadowOf(wx).getNextStartedActivity().getIntExtra("isSource", 0));
        // left without binding: logged out, and nothing for the next start to restore
        tap(wx.findViewById(R.id.leftBtn_in_default_title));
        assertNull(App.mUserInfo);
        // initUserInfo reloads the saved user, so null here shows that leaving also cleared the
        // stored copy.
        App.getInstance().initUserInfo();
        assertNull(App.mUserInfo);
    }

    // ---- helpers

    static String newPhone() {
        // The suffix runs from 10000000 to 99999998 because Math.random() is below 1 and the cast
        // truncates, so the result always has eleven digits; for example, 0.5 gives 10000000 +
        // 44999999 = 54999999, so the phone is 13854999999.
        return "138" + (10000000 + (int) (Math.random() * 89999999));
    }

    /** Registers a phone on the server with this password and the name 测试; the app stays logged out. */
    static String newAccount(String password) {
        String phone = newPhone();
        // Registration needs init first, then the code read from the admin SMS endpoint, then the
        // request carrying that code; the name is sent URL-encoded.
        server("v1/register/init?Usertype=1&Mobileno=" + phone);
        String code = server("admin/sms?Phone=" + phone).getString("Code");
        server("v1/register/request?Usertype=1&Mobileno=" + phone + "&Identificationcode=" + code + "&Passwd=" + password + "&Username=%E6%B5%8B%E8%AF%95");
        return phone;
    }

    static int login(String phone, String password) {
        // Returns only the server's status and leaves App.mUserInfo untouched; the tests expect 0
        // for the current password and 3 for a replaced one.
        return server("v1/login?Usertype=1&Source=android&Mobileno=" + phone + "&Passwd=" + password).getIntValue("status");
    }

    /** The call with the app's current user's Mobileno, Token and Usertype. */
    static String auth(String call) {
        // Throws NullPointerException when no user is logged in; the call passed in must carry no
        // query of its own, because a "?" is appended.
        return call + "?Usertype=1&Mobileno=" + App.mUserInfo.getMobileno() + "&Token=" + App.mUserInfo.getTocken();
    }

    /** Taps the WeChat button; the WeChat stand-in answers WXEntryActivity, which asks the server. */
    static WXEntryActivity weChatAuth(UserLoginActivity login) {
        // App.onCreate sets App.mWxApi on a thread of its own; until then it may be the last test's.
        App.getInstance().registerToWX();
        // The tap leaves an answer intent started on the application, and that intent is picked up
        // here.
        tap(login.findViewById(R.id.tv_login_wx));
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        App.mWxApi = null; // the answer may start a fresh process
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // Waits until WXEntryActivity has asked the server and finished, so its next started
        // activity is the outcome of the login.
        waitUntil(entry::isFinishing);
        return entry;
    }


    /**
     * setText replaces the whole field, so typing into a field again overwrites the earlier value
     * instead of appending to it.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
