/*
 * Single-slot player screen. The load button starts FolderActivity under request code 101;
 * onActivityResult plays the path from its "position" extra in videoView and stores it in
 * videoUri. The full-screen button sends that URI and the current position to FullScreen, also
 * under 101. Each prepare installs a mute toggle bound to the prepared MediaPlayer and starts
 * playback, completion shows a replay button, and remove stops playback and hides the controls,
 * with muted and videoUri as the state these listeners share.
 */
package sr.developer.multiplevideo;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class Main1Activity extends AppCompatActivity {
    ImageView fullScreenButton;
    ImageView loadButton;
    ImageView muteButton;
    ImageView playButton;
    ImageView removeButton;
    MediaController mediaController;
    Uri videoUri;
    VideoView videoView;
    /**
     * Read and written only by the mute click handler; false means the sound is on.
     */
    Boolean muted = Boolean.FALSE;

    /**
     * On API 23 and up, when the write-settings grant is missing, opens this package's system page
     * for it under request code 200; FullScreen needs that grant to change the screen brightness.
     */
    public void requestWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getApplicationContext())) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())), 200);
        }
    }

    /**
     * Acts only on RESULT_OK with request code 101, and only when the reply carries a "position"
     * string.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                if (intent.getExtras().containsKey("position")) {
                    String stringExtra = intent.getStringExtra("position");
                    // Kept so the full-screen button can hand the same source to FullScreen.
                    videoUri = Uri.parse(stringExtra);
                    videoView.setVisibility(View.VISIBLE);
                    // setVideoPath prepares the video asynchronously; VideoView holds the start()
                    // below until preparation ends, and onPrepared calls start() again.
                    videoView.setVideoPath(stringExtra);
                    mediaController.setAnchorView(videoView);
                    videoView.setMediaController(this.mediaController);
                    videoView.requestFocus();
                    videoView.start();
                } else if (requestCode == 200) {
                    if (Settings.System.canWrite(this)) {
                        String.valueOf(true);
                    } else {
                        String.valueOf(false);
                    }
                }
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_1_main);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs on every creation, so the system page opens each time the grant is still missing.
        requestWriteSettings();
        fullScreenButton = findViewById(R.id.imageViewFullScrn1);
        muteButton = findViewById(R.id.imageViewMute1);
        // One controller, reused for every video loaded into this screen.
        mediaController = new MediaController(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getInt("currenttime", 0);
            getIntent().getExtras().getString("Url");
        }
        videoView = findViewById(R.id.videoView1);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Runs after each load, so the mute handler always targets the MediaPlayer of the
            // current video.
            public void onPrepared(final MediaPlayer mediaPlayer) {
                mediaPlayer.setVolume(1.0f, 1.0f);
                muteButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        float f;
                        // From the initial false, one click sets volume 0 and shows the unmute
                        // icon; a second click restores 1.0 and shows the mute icon.
                        if (muted) {
                            muteButton.setImageResource(R.drawable.mute);
                            muted = false;
                            f = 1.0f;
                        } else {
                            muteButton.setImageResource(R.drawable.unmute);
                            muted = true;
                            f = 0.0f;
                        }
                        mediaPlayer.setVolume(f, f);
                    }
                });
                videoView.start();
                // playButton is found later in onCreate; this callback only runs once a video is
                // loaded, when it is already set.
                playButton.setVisibility(View.INVISIBLE);
            }
        });
        loadButton = findViewById(R.id.imageViewLoad1);
        loadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Main1Activity.this, FolderActivity.class), 101);
                // Mute and full-screen buttons appear at once, before the folder screen replies.
                muteButton.setVisibility(View.VISIBLE);
                fullScreenButton.setVisibility(View.VISIBLE);
            }
        });
        removeButton = findViewById(R.id.imageViewRemove1);
        removeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // stopPlayback ends the player, so a new video has to be prepared from scratch.
                videoView.stopPlayback();
                videoView.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.INVISIBLE);
                muteButton.setVisibility(View.INVISIBLE);
                fullScreenButton.setVisibility(View.INVISIBLE);
            }
        });
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
                // videoUri is set only from a loaded result, so before the first load this falls
                // through to the toast.
                if (videoUri != null) {
                    Intent intent = new Intent(Main1Activity.this, FullScreen.class);
                    intent.putExtra("currenttime", videoView.getCurrentPosition());
                    intent.putExtra("Url", videoUri.toString());
                    // The reply returns under 101 and carries
                    // only "currenttime".
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, 101);
                    return;
                }
                Toast.makeText(Main1Activity.this, "Plz Add Video", Toast.LENGTH_SHORT).show();
            }
        });
        playButton = findViewById(R.id.play_video1);
        // GONE until the first completion makes it visible.
        playButton.setVisibility(View.GONE);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                playButton.setVisibility(View.VISIBLE);
                // Set again on each completion; start() after completion replays from the
                // beginning.
                playButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        videoView.start();
                        playButton.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }
}
