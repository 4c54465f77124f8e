/*
 * Two-slot version of the single player: slot 1 (videoView1 and its buttons) uses request code
 * 101, slot 2 uses 102, and each slot keeps its own URI, controller and mute flag. The load
 * buttons open FolderActivity, and onActivityResult routes a "position" reply to the slot whose
 * code it carries. The full-screen buttons send that slot's URI and current position to FullScreen
 * under the same code. Prepare, completion, mute and remove listeners mirror each other per slot
 * and share no state across slots.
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

public class Main2Activity extends AppCompatActivity {
    VideoView videoView1;
    VideoView videoView2;
    MediaController mediaController1;
    MediaController mediaController2;
    Uri videoUri1;
    Uri videoUri2;
    ImageView loadButton1;
    ImageView removeButton1;
    ImageView fullScreenButton1;
    ImageView muteButton1;
    ImageView playButton1;

    ImageView loadButton2;
    ImageView removeButton2;
    ImageView fullScreenButton2;
    ImageView muteButton2;
    ImageView playButton2;
    /**
     * One flag per slot, each touched only by its own mute handler; false means the sound is on.
     */
    Boolean muted1 = Boolean.FALSE;
    Boolean muted2 = Boolean.FALSE;


    /**
     * On API 23 and up, when the write-settings grant is missing, opens this package's system page
     * for it under request code 200, which FullScreen needs for brightness.
     */
    public void requestWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getApplicationContext())) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())), 200);
        }
    }

    /**
     * Two independent checks run for every result: the first handles slot 1 (code 101), the second
     * slot 2 (code 102); each needs RESULT_OK and a "position" extra.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                if (intent.getExtras().containsKey("position")) {
                    String stringExtra = intent.getStringExtra("position");
                    // Kept so fullScreenButton1 can pass the same source to FullScreen.
                    videoUri1 = Uri.parse(stringExtra);
                    videoView1.setVisibility(View.VISIBLE);
                    // Slot 1 loads by path, while slot 2 below loads the parsed URI; both take the
                    // same "position" string.
                    videoView1.setVideoPath(stringExtra);
                    mediaController1.setAnchorView(videoView1);
                    videoView1.setMediaController(mediaController1);
                    videoView1.requestFocus();
                    videoView1.start();
                } else if (requestCode == 200) {
                    if (Settings.System.canWrite(this)) {
                        String.valueOf(true);
                    } else {
                        String.valueOf(false);
                    }
                }
            }
        }

        // Checked on its own, not as an else of the 101 block, so only the request code decides
        // which slot is updated.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (intent.getExtras().containsKey("position")) {
                String stringExtra = intent.getStringExtra("position");
                // Kept so fullScreenButton2 can pass the same source to FullScreen.
                videoUri2 = Uri.parse(stringExtra);
                videoView2.setVisibility(View.VISIBLE);
                videoView2.setVideoURI(videoUri2);
                mediaController2.setAnchorView(videoView2);
                videoView2.setMediaController(mediaController2);
                videoView2.requestFocus();
                videoView2.start();
            } else if (requestCode == 200) {
                if (Settings.System.canWrite(this)) {
                    String.valueOf(true);
                } else {
                    String.valueOf(false);
                }
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2_main);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs on every creation, so the system page opens each time the grant is still missing.
        requestWriteSettings();
        fullScreenButton1 = findViewById(R.id.imageViewFullScrn1);
        muteButton1 = findViewById(R.id.imageViewMute1);
        fullScreenButton2 = findViewById(R.id.imageViewFullScrn2);
        muteButton2 = findViewById(R.id.imageViewMute2);
        // Each slot gets its own MediaController, so anchoring one to its video does not move the
        // other.
        mediaController1 = new MediaController(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getInt("currenttime", 0);
            getIntent().getExtras().getString("Url");
        }
        mediaController2 = new MediaController(this);
        Bundle extras2 = getIntent().getExtras();
        if (extras2 != null) {
            extras2.getInt("currenttime", 0);
            getIntent().getExtras().getString("Url");
        }
        videoView1 = findViewById(R.id.videoView1);
        videoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Runs after each slot-1 load, binding muteButton1 to the MediaPlayer of the current
            // slot-1 video.
            public void onPrepared(final MediaPlayer mediaPlayer) {
                mediaPlayer.setVolume(1.0f, 1.0f);
                muteButton1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        float f;
                        // From the initial false, one click sets volume 0 and shows the unmute
                        // icon; a second click restores 1.0 and shows the mute icon.
                        if (muted1) {
                            muteButton1.setImageResource(R.drawable.mute);
                            muted1 = false;
                            f = 1.0f;
                        } else {
                            muteButton1.setImageResource(R.drawable.unmute);
                            muted1 = true;
                            f = 0.0f;
                        }
                        mediaPlayer.setVolume(f, f);
                    }
                });
                videoView1.start();
                // playButton1 is found later in onCreate; this callback only runs after a load,
                // when it is already set.
                playButton1.setVisibility(View.INVISIBLE);
            }
        });
        videoView2 = findViewById(R.id.videoView2);
        videoView2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Same as slot 1, but with muted2 and muteButton2, so muting one video leaves the
            // other playing aloud.
            public void onPrepared(final MediaPlayer mediaPlayer) {
                mediaPlayer.setVolume(1.0f, 1.0f);
                muteButton2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        float f;
                        if (muted2) {
                            muteButton2.setImageResource(R.drawable.mute);
                            muted2 = false;
                            f = 1.0f;
                        } else {
                            muteButton2.setImageResource(R.drawable.unmute);
                            muted2 = true;
                            f = 0.0f;
                        }
                        mediaPlayer.setVolume(f, f);
                    }
                });
                videoView2.start();
                playButton2.setVisibility(View.INVISIBLE);
            }
        });

        loadButton1 = findViewById(R.id.imageViewLoad1);
        loadButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Code 101 makes the folder screen's reply land in slot 1.
                startActivityForResult(new Intent(Main2Activity.this, FolderActivity.class), 101);
                // Mute and full-screen buttons appear at once, before the folder screen replies.
                muteButton1.setVisibility(View.VISIBLE);
                fullScreenButton1.setVisibility(View.VISIBLE);
            }
        });

        loadButton2 = findViewById(R.id.imageViewLoad2);
        loadButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Code 102 makes the reply land in slot 2.
                startActivityForResult(new Intent(Main2Activity.this, FolderActivity.class), 102);
                muteButton2.setVisibility(View.VISIBLE);
                fullScreenButton2.setVisibility(View.VISIBLE);
            }
        });
        removeButton1 = findViewById(R.id.imageViewRemove1);
        removeButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // stopPlayback ends slot 1's player only; slot 2 keeps playing.
                videoView1.stopPlayback();
                videoView1.setVisibility(View.INVISIBLE);
                playButton1.setVisibility(View.INVISIBLE);
                muteButton1.setVisibility(View.INVISIBLE);
                fullScreenButton1.setVisibility(View.INVISIBLE);
            }
        });
        removeButton2 = findViewById(R.id.imageViewRemove2);
        removeButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // stopPlayback ends slot 2's player only; slot 1 keeps playing.
                videoView2.stopPlayback();
                videoView2.setVisibility(View.INVISIBLE);
                playButton2.setVisibility(View.INVISIBLE);
                muteButton2.setVisibility(View.INVISIBLE);
                fullScreenButton2.setVisibility(View.INVISIBLE);
            }
        });
        fullScreenButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
                // videoUri1 is set only by a slot-1 result, so before the first load this falls
                // through to the toast.
                if (videoUri1 != null) {
                    Intent intent = new Intent(Main2Activity.this, FullScreen.class);
                    intent.putExtra("currenttime", videoView1.getCurrentPosition());
                    intent.putExtra("Url", videoUri1.toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Returns under 101, so the reply reaches slot 1's branch; it carries only
                    // "currenttime".
                    startActivityForResult(intent, 101);
                    return;
                }
                Toast.makeText(Main2Activity.this, "Plz Add Video", Toast.LENGTH_SHORT).show();
            }
        });
        fullScreenButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
                // videoUri2 is set only by a slot-2 result, so before the first load this falls
                // through to the toast.
                if (videoUri2 != null) {
                    Intent intent = new Intent(Main2Activity.this, FullScreen.class);
                    intent.putExtra("currenttime", videoView2.getCurrentPosition());
                    intent.putExtra("Url", videoUri2.toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Returns under 102, so the reply reaches slot 2's branch.
                    startActivityForResult(intent, 102);
                    return;
                }
                Toast.makeText(Main2Activity.this, "Plz Add Video", Toast.LENGTH_SHORT).show();
            }
        });

        playButton1 = findViewById(R.id.play_video1);
        // GONE until slot 1 first completes.
        playButton1.setVisibility(View.GONE);
        videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                playButton1.setVisibility(View.VISIBLE);
                // Set again on each completion; start() after completion replays slot 1 from the
                // beginning.
                playButton1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        videoView1.start();
                        playButton1.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
        playButton2 = findViewById(R.id.play_video2);
        // GONE until slot 2 first completes.
        playButton2.setVisibility(View.GONE);
        videoView2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                playButton2.setVisibility(View.VISIBLE);
                // Set again on each completion; start() after completion replays slot 2 from the
                // beginning.
                playButton2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        videoView2.start();
                        playButton2.setVisibility(View.INVISIBLE);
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
