/*
 * Runs a four-slot video wall: each slot has a VideoView, load, remove, mute, play and full-screen
 * buttons, and its own MediaController, URI and mute flag. A load button starts FolderActivity
 * with request code 101 to 104. onActivityResult uses that code to pick the slot, reads the
 * "position" extra as the video location, stores its URI and starts playback. When the player is
 * prepared, the slot's listener sets full volume, binds the mute toggle to that MediaPlayer and
 * hides the play button; on completion the play button reappears to restart. Full-screen buttons
 * hand the stored URI and current position to FullScreen, and remove buttons stop playback and
 * hide the slot's views.
 */
package sr.developer.multiplevideo;

import android.app.Activity;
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

public class MainActivity extends AppCompatActivity {
    /**
     * The four slots are kept as parallel numbered fields, so a change to one slot's behaviour has
     * to be repeated by hand for the other three.
     */
    VideoView videoView1;
    VideoView videoView2;
    VideoView videoView3;
    VideoView videoView4;
    ImageView loadButton1;
    ImageView loadButton2;
    ImageView loadButton3;
    ImageView loadButton4;
    ImageView removeButton1;
    ImageView removeButton2;
    ImageView removeButton3;
    ImageView removeButton4;
    ImageView muteButton1;
    ImageView muteButton2;
    ImageView muteButton3;
    ImageView muteButton4;
    /**
     * Play buttons are looked up near the end of onCreate, after the prepared listeners that use
     * them are registered, and are shown only by a completion listener.
     */
    ImageView playButton1,playButton2,playButton3,playButton4;
    ImageView fullScreenButton1,fullScreenButton2,fullScreenButton3,fullScreenButton4;

    /**
     * One controller per slot, created in onCreate and attached to its VideoView only when a video
     * is loaded into that slot.
     */
    MediaController mediaController1;
    MediaController mediaController2;
    MediaController mediaController3;
    MediaController mediaController4;

    /**
     * Boxed Boolean flags, auto-unboxed in the mute toggles; each mirrors whether its slot's
     * player volume was last set to 0, and each starts false.
     */
    Boolean muted1 = false, muted2 = false, muted3 = false, muted4 = false;

    /**
     * Each stays null until a pick for its slot comes back with RESULT_OK; the full-screen buttons
     * test it for null to decide whether a video is loaded.
     */
    Uri video1Uri;
    Uri video2Uri;
    Uri video3Uri;
    Uri video4Uri;
    public void requestWriteSettingsPermission() {
        // On Android M and later, opens the system screen to grant the write-settings permission if it is missing.

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // canWrite exists only from API 23, which is why it sits behind the SDK check.
            if (Settings.System.canWrite(getApplicationContext())) {
                // Permission already granted.
            } else {

                // The "package:" URI points the settings screen at this app's own entry.
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + getPackageName()));
                // Request code 200 lies outside 101 to 104, so this reply cannot be taken for a
                // video pick; the switch in onActivityResult has no case for it.
                startActivityForResult(intent, 200);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 101-104 identify the video slot the picked video is loaded into.
        if(resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK replies reach this switch; a cancelled pick or any other result code
            // leaves every slot unchanged.
            switch (requestCode) {

                case 101:

                    // The picker returns the chosen video's location as a string under "position";
                    // a reply without that key changes nothing in the slot.
                    if (data.getExtras().containsKey("position")) {

                        String value = data.getStringExtra("position");

                        // Kept so the full-screen button can pass the same location on later.
                        video1Uri = Uri.parse(value);

                        // The view is made visible again first because the remove button leaves it
                        // INVISIBLE.
                        videoView1.setVisibility(View.VISIBLE);
                        // Slot 1 hands the raw string to setVideoPath, which parses it into a URI
                        // itself; the other slots parse first and call setVideoURI.
                        videoView1.setVideoPath(value);
                        // Anchoring places the controller's bar against this slot's view rather
                        // than elsewhere in the window.
                        mediaController1.setAnchorView(videoView1);
                        videoView1.setMediaController(mediaController1);
                        videoView1.requestFocus();
                        // Calling start before the player is prepared only marks playback as
                        // wanted; the onPrepared listener set in onCreate starts it again once the
                        // source is ready.
                        videoView1.start();


                    } else if (requestCode == 200) {
                        if (Settings.System.canWrite(this)) {
                            String.valueOf(true);
                        } else {
                            String.valueOf(false);
                        }
                    }
                    break;

                case 102:
                    if (resultCode == Activity.RESULT_OK) {
                        if (data.getExtras().containsKey("position")) {

                            // Same sequence as slot 1, except the string is parsed up front and
                            // the stored URI object is what setVideoURI receives.
                            video2Uri = Uri.parse(data.getStringExtra("position"));

                            videoView2.setVisibility(View.VISIBLE);
                            videoView2.setVideoURI(video2Uri);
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
                    break;
                case 103:

                    if (resultCode == Activity.RESULT_OK) {
                        if (data.getExtras().containsKey("position")) {
                            // Slot 3 follows slot 2's steps with its own view, controller and URI
                            // field.
                            video3Uri = Uri.parse(data.getStringExtra("position"));

                            videoView3.setVisibility(View.VISIBLE);
                            videoView3.setVideoURI(video3Uri);
                            mediaController3.setAnchorView(videoView3);
                            videoView3.setMediaController(mediaController3);
                            videoView3.requestFocus();
                            videoView3.start();


                        } else if (requestCode == 200) {
                            if (Settings.System.canWrite(this)) {
                                String.valueOf(true);
                            } else {
                                String.valueOf(false);
                            }
                        }
                    }
                    break;

                case 104:

                    if (resultCode == Activity.RESULT_OK) {
                        if (data.getExtras().containsKey("position")) {

                            // Slot 4 follows the same steps with its own view, controller and URI
                            // field.
                            video4Uri = Uri.parse(data.getStringExtra("position"));

                            videoView4.setVisibility(View.VISIBLE);
                            videoView4.setVideoURI(video4Uri);
                            mediaController4.setAnchorView(videoView4);
                            videoView4.setMediaController(mediaController4);
                            videoView4.requestFocus();
                            videoView4.start();


                        } else if (requestCode == 200) {
                            if (Settings.System.canWrite(this)) {
                                String.valueOf(true);
                            } else {
                                String.valueOf(false);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Passing FLAG_FULLSCREEN as both flags and mask
        // turns that one flag on and leaves the rest alone.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Called before any view lookup, so on API 23 and later without the permission the
        // settings screen opens over this activity as soon as it is created.
        requestWriteSettingsPermission();

        fullScreenButton1 = findViewById(R.id.imageViewFullScrn1);
        muteButton1 = findViewById(R.id.imageViewMute1);
        fullScreenButton2 = findViewById(R.id.imageViewFullScrn2);
        muteButton2 = findViewById(R.id.imageViewMute2);
        fullScreenButton3 = findViewById(R.id.imageViewFullScrn3);
        muteButton3 = findViewById(R.id.imageViewMute3);
        fullScreenButton4 = findViewById(R.id.imageViewFullScrn4);
        muteButton4 = findViewById(R.id.imageViewMute4);

        // Each controller is built with this activity's context and stays detached until
        // onActivityResult anchors it to its slot.
        mediaController1 = new MediaController(this);
        Bundle extras1 = getIntent().getExtras();
        if (extras1 != null) {
            extras1.getInt("currenttime", 0);
            getIntent().getExtras().getString("Url");

        }
        mediaController2 = new MediaController(this);
        Bundle extras2 = getIntent().getExtras();
        if (extras2 != null) {
            extras2.getInt("currenttime", 0);
            getIntent().getExtras().getString("Url");
        }
        mediaController3 = new MediaController(this);
        Bundle extras3 = getIntent().getExtras();
        if (extras3 != null) {
            extras3.getInt("currenttime", 0);
            getIntent().getExtras().getString("Url");
        }
        mediaController4 = new MediaController(this);
        Bundle extras4 = getIntent().getExtras();
        if (extras4 != null) {
            extras4.getInt("currenttime", 0);
            getIntent().getExtras().getString("Url");
        }


        videoView1 = findViewById(R.id.videoView1);
        // Fires each time a newly set source finishes preparing, including after a remove and
        // reload, so everything inside is redone for every video.
        videoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Every newly prepared video starts at full volume on both channels.
                mediaPlayer.setVolume(1f, 1f);
                // The click listener is attached here because it needs this MediaPlayer; the next
                // prepare replaces it, so the button always drives the current player. Before the
                // first prepare the button has no listener at all.
                muteButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Example: with muted1 false, a tap sets volume to 0 and 0, shows the
                        // unmute icon and sets muted1 true; the next tap restores 1 and 1, shows
                        // the mute icon and clears the flag.
                        if (muted1) {
                            muteButton1.setImageResource(R.drawable.mute);
                            muted1 = false;
                            mediaPlayer.setVolume(1f, 1f);

                        } else {
                            muteButton1.setImageResource(R.drawable.unmute);
                            muted1 = true;
                            mediaPlayer.setVolume(0f, 0f);

                        }

                    }
                });
                // Starting once the player is ready is what actually begins playback after the
                // early start call in onActivityResult.
                videoView1.start();
                // playButton1 is assigned later in onCreate, but this callback can run only after
                // a video is set in onActivityResult, so the field is in place by then.
                playButton1.setVisibility(View.INVISIBLE);
            }
        });

        videoView2 = findViewById(R.id.videoView2);
        // Repeats slot 1's prepared handling with muteButton2, muted2 and playButton2.
        videoView2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                mediaPlayer.setVolume(1f, 1f);
                muteButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (muted2) {
                            muteButton2.setImageResource(R.drawable.mute);
                            muted2= false;
                            mediaPlayer.setVolume(1f, 1f);

                        } else {
                            muteButton2.setImageResource(R.drawable.unmute);
                            muted2= true;
                            mediaPlayer.setVolume(0f, 0f);

                        }

                    }
                });
                videoView2.start();
                playButton2.setVisibility(View.INVISIBLE);


            }
        });
        videoView3 = findViewById(R.id.videoView3);
        // Repeats slot 1's prepared handling with muteButton3, muted3 and playButton3.
        videoView3.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                mediaPlayer.setVolume(1f, 1f);
                muteButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (muted3) {
                            muteButton3.setImageResource(R.drawable.mute);
                            muted3 = false;
                            mediaPlayer.setVolume(1f, 1f);

                        } else {
                            muteButton3.setImageResource(R.drawable.unmute);
                            muted3 = true;
                            mediaPlayer.setVolume(0f, 0f);

                        }

                    }
                });
                videoView3.start();
                playButton3.setVisibility(View.INVISIBLE);

            }
        });

        videoView4 = findViewById(R.id.videoView4);
        // Repeats slot 1's prepared handling with muteButton4, muted4 and playButton4.
        videoView4.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                mediaPlayer.setVolume(1f, 1f);
                muteButton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (muted4) {
                            muteButton4.setImageResource(R.drawable.mute);
                            muted4 = false;
                            mediaPlayer.setVolume(1f, 1f);

                        } else {
                            muteButton4.setImageResource(R.drawable.unmute);
                            muted4 = true;
                            mediaPlayer.setVolume(0f, 0f);

                        }

                    }
                });
                videoView4.start();
                playButton4.setVisibility(View.INVISIBLE);

            }
        });

        loadButton1 = findViewById(R.id.imageViewLoad1);

                // Request code 101 ties the picker's reply to slot 1 in onActivityResult. The mute
                // and full-screen buttons are shown at once, before the picker returns and even if
                // it is cancelled.
                loadButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, FolderActivity.class);
                        startActivityForResult(intent, 101);
                        muteButton1.setVisibility(View.VISIBLE);
                        fullScreenButton1.setVisibility(View.VISIBLE);
                    }
                });

        loadButton2 = findViewById(R.id.imageViewLoad2);
        loadButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, FolderActivity.class);
                // Codes 102, 103 and 104 map the other load buttons to their slots the same way.
                startActivityForResult(intent, 102);
                muteButton2.setVisibility(View.VISIBLE);
                fullScreenButton2.setVisibility(View.VISIBLE);
            }
        });
        loadButton3 = findViewById(R.id.imageViewLoad3);
        loadButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, FolderActivity.class);
                startActivityForResult(intent, 103);
                muteButton3.setVisibility(View.VISIBLE);
                fullScreenButton3.setVisibility(View.VISIBLE);

            }
        });
        loadButton4 = findViewById(R.id.imageViewLoad4);
        loadButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, FolderActivity.class);
                startActivityForResult(intent, 104);
                muteButton4.setVisibility(View.VISIBLE);
                fullScreenButton4.setVisibility(View.VISIBLE);

            }
        });
        removeButton1 = findViewById(R.id.imageViewRemove1);
        // stopPlayback releases the slot's player, so a later load builds a fresh one and the
        // prepared listener runs again; the load button is left visible so the slot can be
        // refilled.
        removeButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView1.stopPlayback();
                videoView1.setVisibility(View.INVISIBLE);
                // INVISIBLE keeps the hidden views' layout space, unlike the GONE the play button
                // starts with.
                playButton1.setVisibility(View.INVISIBLE);
                muteButton1.setVisibility(View.INVISIBLE);
                fullScreenButton1.setVisibility(View.INVISIBLE);


            }
        });
        removeButton2 = findViewById(R.id.imageViewRemove2);
        removeButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView2.stopPlayback();
                videoView2.setVisibility(View.INVISIBLE);
                playButton2.setVisibility(View.INVISIBLE);
                muteButton2.setVisibility(View.INVISIBLE);
                fullScreenButton2.setVisibility(View.INVISIBLE);

            }
        });
        removeButton3 = findViewById(R.id.imageViewRemove3);
        removeButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView3.stopPlayback();
                videoView3.setVisibility(View.INVISIBLE);
                playButton3.setVisibility(View.INVISIBLE);
                muteButton3.setVisibility(View.INVISIBLE);
                fullScreenButton3.setVisibility(View.INVISIBLE);

            }
        });
        removeButton4 = findViewById(R.id.imageViewRemove4);
        removeButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView4.stopPlayback();
                videoView4.setVisibility(View.INVISIBLE);
                playButton4.setVisibility(View.INVISIBLE);
                muteButton4.setVisibility(View.INVISIBLE);
                fullScreenButton4.setVisibility(View.INVISIBLE);

            }
        });



        // Sends the slot's URI as a string and its current position in milliseconds to FullScreen;
        // for example, 12.5 seconds into the clip sends "currenttime" 12500.
        fullScreenButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A null URI means no pick for this slot has succeeded yet, so a toast is shown
                // instead of opening FullScreen.
                if(video1Uri != null){

                    Intent intent = new Intent(MainActivity.this, FullScreen.class);
                    int currenttime = videoView1.getCurrentPosition();
                    intent.putExtra("currenttime", currenttime);
                    String Url = video1Uri.toString();
                    intent.putExtra("Url", Url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      // Reusing request code 101 means a RESULT_OK reply carrying a "position"
                      // extra passes through the same loading branch and reloads slot 1 with that
                      // location.
                      startActivityForResult(intent, 101);

                }else{

                    Toast.makeText(MainActivity.this, "First Add Video", Toast.LENGTH_SHORT).show();
                }





            }

        });
        // Slots 2 to 4 repeat this with their own URI, view and request code.
        fullScreenButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(video2Uri != null){

                    Intent intent = new Intent(MainActivity.this, FullScreen.class);
                    int currenttime = videoView2.getCurrentPosition();
                    intent.putExtra("currenttime", currenttime);
                    String Url = video2Uri.toString();
                    intent.putExtra("Url", Url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, 102);

                }else{

                    Toast.makeText(MainActivity.this, "First Add Video", Toast.LENGTH_SHORT).show();
                }




            }

        });
        fullScreenButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(video3Uri != null){

                    Intent intent = new Intent(MainActivity.this, FullScreen.class);
                    int currenttime = videoView3.getCurrentPosition();
                    intent.putExtra("currenttime", currenttime);
                    String Url = video3Uri.toString();
                    intent.putExtra("Url", Url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, 103);

                }else{

                    Toast.makeText(MainActivity.this, "First Add Video", Toast.LENGTH_SHORT).show();
                }





            }

        });

        fullScreenButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(video4Uri != null){

                    Intent intent = new Intent(MainActivity.this, FullScreen.class);
                    int currenttime = videoView4.getCurrentPosition();
                    intent.putExtra("currenttime", currenttime);
                    String Url = video4Uri.toString();
                    intent.putExtra("Url", Url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, 104);

                }else{

                    Toast.makeText(MainActivity.this, "First Add Video", Toast.LENGTH_SHORT).show();
                }




            }

        });

        playButton1 = findViewById(R.id.play_video1);
        // GONE at startup so the button takes no layout space until the first video in this slot
        // finishes.
        playButton1.setVisibility(View.GONE);
        // On completion the play button is shown with a click handler; calling start on a
        // completed VideoView plays the clip again from the beginning, and the button then hides
        // itself.
        videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playButton1.setVisibility(View.VISIBLE);
                // The handler is attached again on every completion, replacing the previous
                // identical one.
                playButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoView1.start();
                        playButton1.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });

        playButton2 = findViewById(R.id.play_video2);
        // Slots 2 to 4 mirror slot 1's completion handling with their own button and view.
        playButton2.setVisibility(View.GONE);

        videoView2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playButton2.setVisibility(View.VISIBLE);
                playButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoView2.start();
                        playButton2.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });

        playButton3 = findViewById(R.id.play_video3);
        playButton3.setVisibility(View.GONE);
        videoView3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playButton3.setVisibility(View.VISIBLE);
                playButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoView3.start();
                        playButton3.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });

        playButton4 = findViewById(R.id.play_video4);
        playButton4.setVisibility(View.GONE);
        videoView4.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playButton4.setVisibility(View.VISIBLE);
                playButton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoView4.start();
                        playButton4.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });







    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


}
