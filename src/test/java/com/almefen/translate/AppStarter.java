package com.almefen.translate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (not a regular test: the name does not match Surefire's *Test pattern):
 *   mvn -o -B test -Dkotlin.compiler.daemon=false -Dtest=AppStarter -Dsurefire.failIfNoSpecifiedTests=false
 * starts the stand-in servers (TestApplication, before the app's own start-up), launches the
 * manifest's launcher activity under Robolectric, prints the view tree with its texts and writes
 * target/app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStarter {

    @Test
    public void start() throws Exception {
        // setup() runs create, start, resume and visible, so the view tree is laid out before the
        // dump.
        Activity activity = Robolectric.buildActivity(Launcher.activity(), Launcher.intent()).setup().get();
        // The library load and the user query (to the pay stand-in) end on other threads.
        for (int i = 0; i < 40; i++) {
            // Forty rounds of 50 ms give other threads about 2 s in all. Each round runs what they
            // posted to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Then 2 s of the paused looper clock, for messages posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View root = activity.getWindow().getDecorView();
        System.out.println("launched " + activity.getClass().getName());
        dump(root.findViewById(android.R.id.content), "");
        // 360x640 dp at xhdpi (2x) is a 720x1280 px screen.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/app.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot -> " + out.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // Views that are invisible or gone are left out, children included.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Ids of 0 or less, such as NO_ID (-1), print no name.
        String id = v.getId() != View.NO_ID && v.getId() > 0 ? " #" + name(v) : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }
}
