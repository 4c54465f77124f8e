/*
 * Plays one video full screen from the "Url" extra, starting at the "currenttime" offset in
 * milliseconds, and returns the position it reached as the activity result. onCreate wires the
 * whole screen: a volume bar tied to STREAM_MUSIC, a MediaController, prepared, error and
 * completion listeners, and a brightness bar that writes the system screen brightness. Touching
 * the video shows the brightness and volume bars and icons, and hideControlsTask hides them 3000
 * ms later. videoView is shared by every listener and by finish, and onCreate assigns it before
 * any of them can run.
 */
package sr.developer.multiplevideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.VideoView;

public class FullScreen extends Activity {
    String videoUrl;
    VideoView videoView = null;
    Uri videoUri;
    /**
     * Offset in ms from the "currenttime" extra; it stays 0 when the intent has no extras, so
     * playback then starts at the beginning.
     */
    int startPosition = 0;
    SeekBar volumeSeekBar = null;
    AudioManager audioManager;
    private SeekBar brightnessSeekBar;
    ImageView brightnessIcon;

    /**
     * volumeSeekBar and this field are both looked up from R.id.seekBar2, so they reference the
     * same widget: one carries the volume listener, the other is shown and hidden on touch.
     */
    private SeekBar volumeSeekBar2;
    ImageView volumeIcon;

    ImageView backButton;
    /**
     * static, so the field holds whichever dialog was shown last; each onCreate replaces it.
     */
    private static ProgressDialog progressDialog;
    ImageView playButton;
    /**
     * Posted with a 3000 ms delay by the touch listener; each run makes the four touch-revealed
     * controls INVISIBLE, not GONE, so the layout keeps their space.
     */
    private final Runnable hideControlsTask = new Runnable() {
        public void run() {
            brightnessSeekBar.setVisibility(View.INVISIBLE);
            volumeSeekBar2.setVisibility(View.INVISIBLE);
            brightnessIcon.setVisibility(View.INVISIBLE);
            volumeIcon.setVisibility(View.INVISIBLE);
        }

    };
    /**
     * Binds the seekBar2 widget to the media volume of STREAM_MUSIC, the stream written
     * in onProgressChanged and tied to the hardware keys in onCreate.
     */
    private void setupVolumeControl() {
        try {
            volumeSeekBar = findViewById(R.id.seekBar2);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The bar range equals the stream's own range, so progress is used as a volume index
            // with no scaling; a stream max of 15 gives a 0..15 bar.
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            // Attached after setProgress, so setting the initial level does not write the volume
            // back.
            volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Every change, dragged or programmatic, sets that index on STREAM_MUSIC, with
                    // FLAG_PLAY_SOUND asking for a feedback tone, and start() resumes playback if
                    // it was paused.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
                    videoView.start();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            // A failure is only printed, and the bar may be left without its listener.
            e.printStackTrace();
        }
    }

    /**
     * Every exit, including system back, returns RESULT_OK with "currenttime" in ms so the
     * caller can resume there.
     */
    public void finish() {
        Intent intent = new Intent();
        // getCurrentPosition is in milliseconds, the same unit the caller sent in "currenttime".
        intent.putExtra("currenttime", videoView.getCurrentPosition());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        // Hardware volume keys adjust STREAM_MUSIC while this activity is in front, the same
        // stream the volume bar writes.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        volumeSeekBar2 = findViewById(R.id.seekBar2);
        brightnessIcon = findViewById(R.id.brightness);
        volumeIcon = findViewById(R.id.volume);
        backButton = findViewById(R.id.back);
        playButton = findViewById(R.id.play_video);
        // Stays hidden until playback completes.
        playButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                // finish() below writes the same result again, so the extras set here are replaced
                // by equal values.
                intent.putExtra("currenttime", videoView.getCurrentPosition());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setupVolumeControl();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt falls back to 0 when the key is missing.
            startPosition = extras.getInt("currenttime", 0);
            videoUrl = getIntent().getExtras().getString("Url");
        }
        // The loading dialog stays up until the player reports it is prepared or fails.
        progressDialog = ProgressDialog.show(FullScreen.this, "", "Loading...", true);
        videoView = findViewById(R.id.VideoViewfull);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoUri = Uri.parse(videoUrl);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(videoUri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                progressDialog.dismiss();
                videoView.start();
                // start() runs before seekTo, so playback begins at 0 and then jumps to
                // startPosition, for example 42000 ms handed over by the caller.
                videoView.seekTo(startPosition);
                // Full volume on both channels and STREAM_MUSIC unmuted, so the audio is heard
                // even if the stream was muted before.
                mp.setVolume(1.0f, 1.0f);
                ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // false leaves the error report to the VideoView.
                progressDialog.dismiss();
                return false;
            }
        });
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility"})
            public boolean onTouch(View v, MotionEvent event) {
                // A new touch drops the hide that an earlier one scheduled.
                brightnessSeekBar.removeCallbacks(hideControlsTask);
                brightnessSeekBar.setVisibility(View.VISIBLE);
                // Each post schedules the same task, and every run sets the same four views
                // invisible, so repeated runs change nothing further.
                brightnessSeekBar.postDelayed(hideControlsTask, 3000);
                brightnessIcon.setVisibility(View.VISIBLE);
                brightnessIcon.postDelayed(hideControlsTask, 3000);

                volumeSeekBar2.setVisibility(View.VISIBLE);
                volumeSeekBar2.postDelayed(hideControlsTask, 3000);
                volumeIcon.setVisibility(View.VISIBLE);
                volumeIcon.postDelayed(hideControlsTask, 3000);

                // Not consuming the touch lets the VideoView handle it too, which shows or hides
                // the MediaController.
                return false;
            }

        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The click listener is set again on each completion, replacing the previous one;
                // start() after completion plays from the beginning.
                playButton.setVisibility(View.VISIBLE);
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        videoView.start();
                        playButton.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
        // Assigned only here, after the touch listener that uses it was installed; touches are
        // delivered after onCreate returns, so it is set by then.
        brightnessSeekBar = findViewById(R.id.seekBar1);

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag writes: the setProgress at the end of onCreate just shows the level.
                if (!fromUser) {
                    return;
                }
                Context context = getApplicationContext();
                // Without the WRITE_SETTINGS grant, each drag step opens the system page for
                // granting it instead of changing the brightness.
                if (Settings.System.canWrite(context)) {
                    // Maps the 0..100 bar to the 0..255 system scale with integer division:
                    // progress 50 gives 50*255/100 = 127, and progress 100 gives 255.
                    int brightness = progress * 255 / 100;
                    // Manual mode first, so automatic brightness does not override the level
                    // written next.
                    Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);

                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Raw system level 0..255, 0 if the setting is absent, shown on the 0..100 bar.
        int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        // A level of 127 shows as 127*100/255 = 49, so a round trip through the bar can lose a
        // step to truncation.
        brightnessSeekBar.setProgress(brightness * 100 / 255);
    }

}
