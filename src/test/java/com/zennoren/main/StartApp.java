/*
 * Launches the app the way a launcher tap would, follows the splash into MainActivity, waits for
 * the home page's marquee to fill, then draws the whole window into a bitmap and writes it as a
 * PNG under target.
 */
package com.zennoren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zennoren.R;
import com.zennoren.TestSupport;

import org.junit.BeforeClass;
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
 * The start command (`mvn test -Dtest=StartApp`): the backend stand-in, then the app from its
 * launcher; the splash ends and the screen reached is saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void startFromLauncherAndSaveScreen() throws Exception {
        TestSupport.resetEventBus();
        AppApplication app = AppApplication.getInstance();
        // Asking the package manager rather than naming a class makes the test follow whichever
        // activity the manifest declares as launcher. The class name in the intent is then loaded
        // by reflection.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Robolectric's paused main looper runs delayed messages only when its clock advances. 3.1
        // s of idle time lets the splash's posted start of the next activity fire, so
        // getNextStartedActivity has something to return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ViewGroup marquee = main.findViewById(R.id.marqueeview);
        TestSupport.waitUntil("the home page", () -> marquee.getChildCount() > 0);
        // A last short idle lets the rows just bound to the marquee lay out before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        View decor = main.getWindow().getDecorView();
        // In NATIVE graphics mode, draw paints real pixels. The laid-out decor view has the
        // qualifiers' size: 360dp at xhdpi (2x) gives 720 px wide.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }
}
