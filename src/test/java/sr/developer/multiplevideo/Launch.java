/*
 * Runs the app as a user would start it, with real drawing. The package manager's launch intent
 * brings up the splash, and three seconds of main-looper time pass so the splash's timed start
 * fires. The activity it started is then opened too. show builds each screen from its intent,
 * draws the window into a bitmap and writes it as a PNG under target/.
 */
package sr.developer.multiplevideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app on Robolectric, the host here: the launcher activity from the manifest, then the
 * screen it opens after the splash. Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity comes from the manifest, not from a class named here.
        Activity splash = show(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity returns the intent the splash started and does not open it, so
        // show builds it by hand.
        show(shadowOf(splash).getNextStartedActivity(), "start");
    }

    private static Activity show(Intent intent, String name) throws Exception {
        // The class is read from the intent's component, so the same code opens whatever screen
        // the intent names.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out window's size. Native graphics mode is what makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + screen.getSimpleName() + ": target/" + name + ".png");
        return activity;
    }
}
