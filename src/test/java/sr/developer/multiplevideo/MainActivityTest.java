/*
 * Tests the four-slot player. Each slot test sets up one activity and runs a PlayerSlots check on
 * every slot in turn, so one slot's action must leave the later slots working. A separate test
 * denies the write-settings grant and checks the exact request the screen starts.
 */
package sr.developer.multiplevideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void asksForTheWriteSettingsGrantWhenItLacksIt() {
        // Denied before setup, so the screen finds no grant while it is created.
        denyWriteSettings();
        MainActivity player = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(200, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        // The data names this app's package, so the settings page opens on this app's own entry.
        assertEquals("package:" + player.getPackageName(), request.intent.getDataString());
    }

    @Test
    public void eachSlotLoadsThePickedVideo() {
        MainActivity player = Robolectric.setupActivity(MainActivity.class);
        for (int slot = 0; slot < 4; slot++) {
            PlayerSlots.assertLoads(player, slot);
        }
    }

    @Test
    public void eachSlotsFirstMuteTapMutes() {
        MainActivity player = Robolectric.setupActivity(MainActivity.class);
        for (int slot = 0; slot < 4; slot++) {
            PlayerSlots.assertMuteToggles(player, slot);
        }
    }

    @Test
    public void eachSlotRemovesItsVideo() {
        MainActivity player = Robolectric.setupActivity(MainActivity.class);
        for (int slot = 0; slot < 4; slot++) {
            PlayerSlots.assertRemoves(player, slot);
        }
    }

    @Test
    public void eachSlotOpensFullScreenOnlyWithAVideo() {
        MainActivity player = Robolectric.setupActivity(MainActivity.class);
        for (int slot = 0; slot < 4; slot++) {
            // On this screen the empty-slot toast reads "First Add Video", unlike the smaller
            // players' toast.
            PlayerSlots.assertFullScreen(player, slot, "First Add Video");
        }
    }

    @Test
    public void eachSlotReplaysAfterTheEnd() {
        MainActivity player = Robolectric.setupActivity(MainActivity.class);
        for (int slot = 0; slot < 4; slot++) {
            PlayerSlots.assertReplays(player, slot);
        }
    }

    /**
     * Sets the WRITE_SETTINGS app op to MODE_ERRORED for this app's uid and package, so the app
     * reads as lacking the grant for the rest of the test. The other player tests and
     * FullScreenTest share this helper.
     */
    static void denyWriteSettings() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
    }
}
