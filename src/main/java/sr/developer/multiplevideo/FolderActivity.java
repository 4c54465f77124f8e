/*
 * Hosts the folder list screen: onCreate inflates the layout, installs the toolbar as the action
 * bar, then puts a new FolderListFragment into flContent under the tag "check". Both Main
 * activities start this screen for a result and read a "position" extra from its reply.
 */
package sr.developer.multiplevideo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import sr.developer.multiplevideo.fragments.FolderListFragment;

public class FolderActivity extends AppCompatActivity {
    Toolbar toolbar;

    public boolean active;
    public FolderActivity() {
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        FolderListFragment fragment_folder = new FolderListFragment();
        // replace rather than add, so flContent holds only this one fragment after creation.
        beginTransaction.replace(R.id.flContent, fragment_folder,"check");
        beginTransaction.commit();
    }


    protected void onPause() {
        super.onPause();
    }
}
