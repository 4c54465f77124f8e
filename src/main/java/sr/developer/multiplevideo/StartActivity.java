/*
 * Wires each of the start screen's three buttons to one player screen once the layout is set. A
 * tap starts that screen on top of this one, which stays in the back stack.
 */
package sr.developer.multiplevideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Start screen, opened by the splash: its three buttons open the one-, two- and four-video players.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        open(R.id.buttonOne, Main1Activity.class);
        open(R.id.buttonTwo, Main2Activity.class);
        open(R.id.buttonFour, MainActivity.class);
    }

    /**
     * Looks the button up in the layout that is already set, so it must run after setContentView.
     * Each tap starts a fresh instance of the given screen.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, screen));
            }
        });
    }
}
