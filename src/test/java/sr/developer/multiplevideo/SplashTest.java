/*
 * Checks the splash screen's delayed hand-off under Robolectric, where the main looper's clock
 * moves only when idled: nothing starts at 2900 ms, then at 3000 ms StartActivity is launched and
 * the splash finishes.
 */
package sr.developer.multiplevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashOpensStartScreenAfterThreeSecondsAndFinishes() {
        Recipe_SplashScreen splash = Robolectric.setupActivity(Recipe_SplashScreen.class);
        // Just short of the delay, so the pending launch must not have run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // These 100 ms bring the total to exactly 3000 ms, which runs the delayed launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
