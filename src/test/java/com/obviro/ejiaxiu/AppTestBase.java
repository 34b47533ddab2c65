/*
 * Gives the Robolectric tests a shared setup and a set of helpers. Before each test class,
 * `@BeforeClass` asks `BackendServer` to start. Before every test, login state and the static tap
 * guards are reset. The static helpers tap views, run the main looper until asynchronous replies
 * land, send GET calls to the server and read text off screens. `waitUntil` underlies
 * `waitForToast` and most checks that follow a network call. `logInNewUser` builds a fresh account
 * through the same `server` helper the tests use.
 */
package com.obviro.ejiaxiu;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obviro.ejiaxiu.bean.UserInfo;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.IUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the backend stand-in, started once per JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /** Logged out, with no stored login: the app's stored data outlives a test. */
    @Before
    public void loggedOut() {
        // The in-memory user and the stored "userInfo" entry are cleared together, so no login
        // from an earlier test carries over.
        App.mUserInfo = null;
        IUtils.setObject(App.getInstance(), "userInfo", null);
    }

    /** Static tap guards outlive a test while Robolectric's clock starts again: forget earlier taps. */
    @Before
    public void forgetEarlierTaps() throws ReflectiveOperationException {
        // Setting -500 moves `ButtonUtils`' remembered last tap to before time zero. A tap near
        // the start of the restarted clock is then not compared with a time left by an earlier
        // test.
        Field last = ButtonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, -500L);
        // ButterKnife's click listeners share one static enabled flag. Forcing it true undoes a
        // click whose re-enabling step did not run before the previous test ended.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Runs the main looper until the condition holds; replies arrive on async-http's own threads. */
    public static void waitUntil(BooleanSupplier condition) {
        // The 30 s limit is wall-clock time, not Robolectric's clock, because the replies come
        // from real background threads.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Each pass first runs whatever those threads have posted to the main looper, then
            // checks the condition. The 20 ms sleep gives the threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("condition not met within 30 s");
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap as a user makes it: past the double-tap guard, then the looper runs. */
    public static void tap(View view) {
        // Each tap is 600 ms later on the shadowed clock, so a time-based repeat-tap guard treats
        // consecutive taps in one test as separate taps. Idling afterwards runs work the click
        // posted.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** GET on the stand-in server (its /v1 API or its own /admin calls), as JSON. */
    public static JSONObject server(String pathAndQuery) {
        try {
            // The whole body is read as UTF-8 and parsed as one JSON object. Any failure becomes
            // an `AssertionError`, so callers need not declare exceptions; this includes an error
            // status, which `getInputStream` raises as an `IOException`.
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.repair.example:9090/" + pathAndQuery).openConnection();
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new user on the server and logs the app in as that user, as the login screen leaves it. */
    public static UserInfo logInNewUser() {
        // The random part lies in 10000000..99999998, always eight digits, which gives an
        // eleven-digit number unlikely to repeat. That matters because accounts stay on the
        // long-running server between tests.
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        // Registration takes four calls: init, then reading the verification code from the
        // server's admin/sms call, then request with that code, then login for a token.
        server("v1/register/init?Usertype=1&Mobileno=" + phone);
        String code = server("admin/sms?Phone=" + phone).getString("Code");
        server("v1/register/request?Usertype=1&Mobileno=" + phone + "&Identificationcode=" + code + "&Passwd=secret1&Username=test");
        JSONObject login = server("v1/login?Usertype=1&Source=android&Mobileno=" + phone + "&Passwd=secret1");
        // Only the mobile number and token are filled in; `api()` later sends exactly these two
        // with every call.
        UserInfo user = new UserInfo();
        user.setMobileno(phone);
        user.setTocken(login.getString("Token"));
        App.mUserInfo = user;
        App.getInstance().initUserInfo();
        return user;
    }

    /** The text a screen shows in the TextView with this id. */
    public static String text(Activity a, int id) {
        // A view that is not a `TextView` fails with `ClassCastException`.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first TextView under root that shows this text, or null. */
    public static View find(View root, String text) {
        // The view itself is checked first, then its children depth first in order. The search
        // stops at the first exact match.
        View found = root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? root : null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    /** A query-string value. */
    public static String enc(String s) {
        // The Charset overload throws no checked exception; for example a space becomes "+".
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
