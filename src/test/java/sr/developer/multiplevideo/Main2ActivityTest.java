/*
 * Same checks as Main1ActivityTest, run here on the two-slot player, which also requests a denied
 * write-settings grant under code 200.
 */
package sr.developer.multiplevideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The two-slot player; its jobs are MainActivity's, checked there on all four slots. Here loading
 * and muting are checked on both slots, the others on one.
 */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @Test
    public void asksForTheWriteSettingsGrantWhenItLacksIt() {
        MainActivityTest.denyWriteSettings();
        Main2Activity player = Robolectric.setupActivity(Main2Activity.class);
        assertEquals(200, shadowOf(player).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void loadsMutesRemovesAndReplays() {
        Main2Activity player = Robolectric.setupActivity(Main2Activity.class);
        PlayerSlots.assertLoads(player, 0);
        PlayerSlots.assertLoads(player, 1);
        PlayerSlots.assertMuteToggles(player, 0);
        PlayerSlots.assertMuteToggles(player, 1);
        PlayerSlots.assertReplays(player, 0);
        // Removal goes last because it stops slot 0 and hides its video, play, mute and
        // full-screen views.
        PlayerSlots.assertRemoves(player, 0);
    }

    @Test
    public void opensFullScreenOnlyWithAVideo() {
        Main2Activity player = Robolectric.setupActivity(Main2Activity.class);
        // Uses slot 1, the second slot. This screen's empty-slot toast matches the one-slot
        // player's, not MainActivity's.
        PlayerSlots.assertFullScreen(player, 1, "Plz Add Video");
    }
}
