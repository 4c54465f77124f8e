/*
 * Checks the full-screen player. open starts it with a path in "Url" and a start time in
 * "currenttime". Each test then fires the VideoView's recorded listeners by hand, or touches and
 * drags its controls. The tests cover seeking and playing once prepared, handing the current
 * position back on finish, the volume and brightness bars against the system settings and the
 * write-settings grant, the loading dialog, the controls that hide themselves, and replay.
 */
package sr.developer.multiplevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {
    /**
     * The shadow video view only records this path, so no file has to exist.
     */
    private static final String URL = "/sdcard/Movies/clip.mp4";

    private static ActivityController<FullScreen> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreen.class)
                .putExtra("Url", URL).putExtra("currenttime", 4200);
        // setup runs create through resume, so the listeners and bars are in place when a test
        // starts.
        return Robolectric.buildActivity(FullScreen.class, intent).setup();
    }

    private static VideoView video(Activity screen) {
        return screen.findViewById(R.id.VideoViewfull);
    }

    @Test
    public void playsTheUrlFromTheGivenTimeOncePrepared() {
        FullScreen screen = open().get();
        ShadowVideoView video = shadowOf(video(screen));
        assertEquals(URL, video.getVideoURIString());
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Prepared is fired by hand because no media loads. The assertions expect the screen to
        // start playback at the given 4200 ms.
        video.getOnPreparedListener().onPrepared(mediaPlayer);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(4200, video(screen).getCurrentPosition());
        // The prepared player is set to full volume, 1 on the left channel.
        assertEquals(1f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
    }

    @Test
    public void backButtonAndFinishReturnThePosition() {
        FullScreen screen = open().get();
        // The shadow keeps this 5000 ms as the position that getCurrentPosition later reports.
        video(screen).seekTo(5000);
        screen.findViewById(R.id.back).performClick();
        assertReturned(screen, 5000);

        // System back ends in finish(); Robolectric's back press skips the app's own finish, so
        // the test calls it as the system does.
        screen = open().get();
        video(screen).seekTo(6000);
        screen.finish();
        assertReturned(screen, 6000);
    }

    private static void assertReturned(FullScreen screen, int position) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The default of -1 makes a missing extra fail instead of reading as zero.
        assertEquals(position, shadowOf(screen).getResultIntent().getIntExtra("currenttime", -1));
    }

    @Test
    public void volumeBarSetsTheMusicVolume() {
        FullScreen screen = open().get();
        AudioManager audioManager = screen.getSystemService(AudioManager.class);
        SeekBar volumeBar = screen.findViewById(R.id.seekBar2);
        // The bar's range is the music stream's own maximum, so each step of progress is one
        // volume step.
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volumeBar.getMax());
        volumeBar.setProgress(3);
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void brightnessBarWritesTheBrightnessWithTheGrantAndAsksForItWithout() throws Exception {
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        // Stored before the screen opens, so the screen reads this level on create.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 127);
        FullScreen screen = open().get();
        SeekBar brightnessBar = screen.findViewById(R.id.seekBar1);
        // The stored level, 127 of 255, shows as 49 of 100 and is left as it was.
        assertEquals(49, brightnessBar.getProgress());
        assertEquals(127, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));

        drag(brightnessBar, 40);
        // Progress 40 of 100 becomes 40 * 255 / 100 = 102 of 255.
        assertEquals(102, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        // The drag also sets brightness to manual mode.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));

        // Withdraws the grant for the rest of this test, including the open() below.
        MainActivityTest.denyWriteSettings();
        drag(brightnessBar, 80);
        // The level stays 102: without the grant the drag writes nothing and starts the settings
        // screen for the grant instead.
        assertEquals(102, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());

        // Opening without the grant shows the level and asks for nothing.
        open();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A drag reports fromUser, which the bar's setProgress from code does not. */
    private static void drag(SeekBar bar, int progress) {
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void loadingDialogClosesWhenTheVideoFails() {
        FullScreen screen = open().get();
        // The loading dialog is already showing right after setup.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // An unknown error with extra 0 is enough to close it.
        shadowOf(video(screen)).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(loading.isShowing());
    }

    @Test
    public void touchShowsTheBarsAndHidesThemThreeSecondsLater() {
        FullScreen screen = open().get();
        int[] controls = {R.id.seekBar1, R.id.seekBar2, R.id.brightness, R.id.volume};
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) shows all four controls.
        video(screen).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int id : controls) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
        // Advances the main looper's clock by 3000 ms, which runs the delayed hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        for (int id : controls) {
            assertEquals(View.INVISIBLE, screen.findViewById(id).getVisibility());
        }
    }

    @Test
    public void playButtonReplaysAfterTheEnd() {
        FullScreen screen = open().get();
        View playButton = screen.findViewById(R.id.play_video);
        // Paused first, so START afterwards can only come from the tap.
        video(screen).pause();
        // Completion is fired by hand because playback never really ends.
        shadowOf(video(screen)).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(View.VISIBLE, playButton.getVisibility());
        playButton.performClick();
        assertEquals(ShadowVideoView.START, shadowOf(video(screen)).getCurrentVideoState());
        assertEquals(View.INVISIBLE, playButton.getVisibility());
    }
}
