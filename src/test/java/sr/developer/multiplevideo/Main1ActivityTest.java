/*
 * Runs the shared slot checks on the one-slot player's only slot, 0. It also checks that the
 * player asks for the write-settings grant under request code 200 when the app op is denied.
 */
package sr.developer.multiplevideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The one-slot player; its jobs are MainActivity's, checked there on all four slots. */
@RunWith(RobolectricTestRunner.class)
public class Main1ActivityTest {

    @Test
    public void asksForTheWriteSettingsGrantWhenItLacksIt() {
        MainActivityTest.denyWriteSettings();
        Main1Activity player = Robolectric.setupActivity(Main1Activity.class);
        // 200 is the code of the grant request; MainActivityTest also checks that request's action
        // and data.
        assertEquals(200, shadowOf(player).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void loadsMutesRemovesAndReplays() {
        Main1Activity player = Robolectric.setupActivity(Main1Activity.class);
        PlayerSlots.assertLoads(player, 0);
        PlayerSlots.assertMuteToggles(player, 0);
        PlayerSlots.assertReplays(player, 0);
        // Removal goes last because it stops the slot and hides its views.
        PlayerSlots.assertRemoves(player, 0);
    }

    @Test
    public void opensFullScreenOnlyWithAVideo() {
        Main1Activity player = Robolectric.setupActivity(Main1Activity.class);
        PlayerSlots.assertFullScreen(player, 0, "Plz Add Video");
    }
}
