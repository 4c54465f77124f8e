/*
 * Shared assertions for the player screens' video slots. A slot index from 0 to 3 picks one view
 * id from each array below. load answers the picker request itself, so every check that needs a
 * video in the slot goes through it. Some checks fire the VideoView's recorded prepared and
 * completion listeners by hand, as no media really plays.
 */
package sr.developer.multiplevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The jobs of a player screen's video slot, shared by the three player tests. Every screen names a
 * slot's views alike (videoView1, imageViewLoad1, ...); slot N asks under request 100 + N.
 */
final class PlayerSlots {
    /**
     * Indexed by slot, so slot 2 uses videoView3, imageViewLoad3 and so on.
     */
    static final int[] VIDEOS = {R.id.videoView1, R.id.videoView2, R.id.videoView3, R.id.videoView4};
    static final int[] LOADS = {R.id.imageViewLoad1, R.id.imageViewLoad2, R.id.imageViewLoad3, R.id.imageViewLoad4};
    static final int[] REMOVES = {R.id.imageViewRemove1, R.id.imageViewRemove2, R.id.imageViewRemove3, R.id.imageViewRemove4};
    static final int[] MUTES = {R.id.imageViewMute1, R.id.imageViewMute2, R.id.imageViewMute3, R.id.imageViewMute4};
    static final int[] FULLS = {R.id.imageViewFullScrn1, R.id.imageViewFullScrn2, R.id.imageViewFullScrn3, R.id.imageViewFullScrn4};
    static final int[] PLAYS = {R.id.play_video1, R.id.play_video2, R.id.play_video3, R.id.play_video4};

    private PlayerSlots() {
    }

    /** Taps the slot's load button and answers the picker with a video, as FolderActivity does. */
    static String load(Activity player, int slot) {
        // The path is only handed back and compared, so the file need not exist.
        String path = "/sdcard/Movies/slot" + slot + ".mp4";
        player.findViewById(LOADS[slot]).performClick();
        ShadowActivity.IntentForResult request = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(FolderActivity.class.getName(), request.intent.getComponent().getClassName());
        // Slot 0 asks under 101 and slot 3 under 104.
        assertEquals(101 + slot, request.requestCode);
        // receiveResult passes the reply to the activity's onActivityResult, with the path in
        // "position".
        shadowOf(player).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("position", path));
        return path;
    }

    static void assertLoads(Activity player, int slot) {
        String path = load(player, slot);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(VIDEOS[slot]));
        assertEquals(View.VISIBLE, player.findViewById(VIDEOS[slot]).getVisibility());
        // A screen may set the path itself or a URI built from it; either way the recorded string
        // must equal the path.
        assertEquals(path, video.getVideoPath() != null ? video.getVideoPath() : video.getVideoURIString());
        // Loading also starts playback.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, player.findViewById(MUTES[slot]).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(FULLS[slot]).getVisibility());
    }

    /** With the slot's player prepared, the first tap mutes it and the second turns it up again. */
    static void assertMuteToggles(Activity player, int slot) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Firing prepared hands the screen this MediaPlayer, whose volume the mute taps then set.
        shadowOf((VideoView) player.findViewById(VIDEOS[slot])).getOnPreparedListener().onPrepared(mediaPlayer);
        player.findViewById(MUTES[slot]).performClick();
        // Muting sets both channels to 0.
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(mediaPlayer).getRightVolume(), 0f);
        player.findViewById(MUTES[slot]).performClick();
        // Only the left channel is checked on the way back up to 1.
        assertEquals(1f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
    }

    static void assertRemoves(Activity player, int slot) {
        load(player, slot);
        player.findViewById(REMOVES[slot]).performClick();
        // Remove stops playback instead of only pausing it.
        assertEquals(ShadowVideoView.STOP, shadowOf((VideoView) player.findViewById(VIDEOS[slot])).getCurrentVideoState());
        for (int[] views : new int[][]{VIDEOS, PLAYS, MUTES, FULLS}) {
            assertEquals(View.INVISIBLE, player.findViewById(views[slot]).getVisibility());
        }
    }

    /**
     * Without a video the full-screen button only toasts; with one it opens FullScreen at the
     * slot's position, and FullScreen's reply, which has no "position", leaves the slot alone.
     */
    static void assertFullScreen(Activity player, int slot, String toast) {
        // The callers run this on a slot that has never loaded, so the first tap finds no video.
        player.findViewById(FULLS[slot]).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // No activity may start while the slot is empty.
        assertNull(shadowOf(player).getNextStartedActivityForResult());

        String path = load(player, slot);
        VideoView videoView = player.findViewById(VIDEOS[slot]);
        // Seeking and then pausing keeps the position at 4200 ms when the intent is built.
        videoView.seekTo(4200);
        videoView.pause();
        player.findViewById(FULLS[slot]).performClick();
        ShadowActivity.IntentForResult request = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(FullScreen.class.getName(), request.intent.getComponent().getClassName());
        // Full screen uses the same 101 + slot code that load asks under.
        assertEquals(101 + slot, request.requestCode);
        assertEquals(path, request.intent.getStringExtra("Url"));
        assertEquals(4200, request.intent.getIntExtra("currenttime", -1));

        // The reply carries 9000 in "currenttime", yet the slot afterwards still reads 4200 and
        // stays paused.
        shadowOf(player).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("currenttime", 9000));
        assertEquals(ShadowVideoView.PAUSE, shadowOf(videoView).getCurrentVideoState());
        assertEquals(4200, videoView.getCurrentPosition());
    }

    /** After the video ends the play button shows; a tap plays it again and hides the button. */
    static void assertReplays(Activity player, int slot) {
        VideoView videoView = player.findViewById(VIDEOS[slot]);
        View playButton = player.findViewById(PLAYS[slot]);
        // Paused first, so START after the tap can only come from the play button.
        videoView.pause();
        // Completion fired by hand stands in for the video reaching its end.
        shadowOf(videoView).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(View.VISIBLE, playButton.getVisibility());
        playButton.performClick();
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        assertEquals(View.INVISIBLE, playButton.getVisibility());
    }
}
