/*
 * Runs as a JUnit method under Robolectric with native graphics, so View.draw produces real
 * pixels. The backend is started before the activity so that the activity's first requests reach a
 * server. After setup, the main looper is idled between short sleeps so answers from background
 * threads can post back and update the views. Only then is the view tree walked for its texts and
 * drawn into a bitmap.
 */
package com.obviro.ejiaxiu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obviro.ejiaxiu.ui.user.activity.UserMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (README): starts the backend stand-in, creates App and the launcher activity
 * as Android does, prints the texts on the first screen and writes target/start-screen.png.
 * Not a test: surefire skips it unless asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Activity activity = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        // 40 rounds of 100 ms give about four seconds of real time for network answers. Each idle
        // runs the callbacks they posted to the main thread.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("First screen: " + activity.getClass().getSimpleName() + "\n" + texts);
        // The decor view has been laid out by now. A zero width or height here would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png");
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so texts under hidden
        // parents are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are listed in depth-first order, each on its own line with a two-space indent,
            // and empty texts are skipped.
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
