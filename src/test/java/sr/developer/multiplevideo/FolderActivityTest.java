/*
 * Drives FolderActivity, the video picker, over a small tree of files on Robolectric's external
 * storage. Each test first waits for the folder list's background scan. It then taps rows, sorts
 * through toolbar menu items and searches through toolbar SearchViews, reading rows straight from
 * the adapter. A tap on a folder swaps the list over to that folder's videos, and a tap on a video
 * finishes the activity with the file's absolute path in the "position" extra.
 */
package sr.developer.multiplevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {
    private File storage;
    private FolderActivity activity;

    @Before
    public void setUp() throws Exception {
        // Movies holds three videos and a note; Beach, nested in Trips, holds one; Trips holds none.
        storage = Environment.getExternalStorageDirectory();
        // Sizes are in bytes and drive the size sort: gamma 10, alpha 20, Beta 30.
        write("Movies/alpha.mkv", 20);
        write("Movies/Beta.mp4", 30);
        write("Movies/gamma.webm", 10);
        write("Movies/notes.txt", 5);
        write("Trips/Beach/delta.3gp", 5);
        // setupActivity runs create, start and resume, which begins the scan, so the files must be
        // written before this line.
        activity = Robolectric.setupActivity(FolderActivity.class);
    }

    @Test
    public void picksAVideoFromAFolder() throws Exception {
        ListView list = loadedList();
        // The scan order follows the file system, so the names are sorted before they are
        // compared.
        assertEquals(Arrays.asList("Beach", "Movies"), sorted(shown(list, R.id.folderName)));

        // The row index is looked up among the shown names, so the tap hits Beach whatever the
        // order.
        list.performItemClick(null, shown(list, R.id.folderName).indexOf("Beach"), 0);
        list = loadedList();
        assertEquals(Arrays.asList("delta"), shown(list, R.id.videoTitle));

        list.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(new File(storage, "Trips/Beach/delta.3gp").getAbsolutePath(),
                shadowOf(activity).getResultIntent().getStringExtra("position"));
    }

    @Test
    public void folderListSortsSearchesAndOpensTheTappedRow() throws Exception {
        ListView list = loadedList();
        menu(R.id.video_date);
        assertEquals(Arrays.asList("Movies", "Beach"), shown(list, R.id.folderName));
        menu(R.id.video_name);
        assertEquals(Arrays.asList("Beach", "Movies"), shown(list, R.id.folderName));
        // By path, /Movies comes before /Trips/Beach.
        menu(R.id.video_size);
        assertEquals(Arrays.asList("Movies", "Beach"), shown(list, R.id.folderName));

        menu(R.id.video_name);
        // Search ignores case, so "BEA" keeps Beach.
        search(R.id.listsearch, "BEA");
        assertEquals(Arrays.asList("Beach"), shown(list, R.id.folderName));
        // An empty query brings back every folder in the last chosen order.
        search(R.id.listsearch, "");
        assertEquals(Arrays.asList("Beach", "Movies"), shown(list, R.id.folderName));

        // The first row shown after a search is the full list's second: it opens its own folder.
        search(R.id.listsearch, "mov");
        list.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("Beta", "alpha", "gamma"), sorted(shown(loadedList(), R.id.videoTitle)));
    }

    @Test
    public void videoListSortsSearchesAndReturnsTheTappedRow() throws Exception {
        ListView list = loadedList();
        list.performItemClick(null, shown(list, R.id.folderName).indexOf("Movies"), 0);
        list = loadedList();
        menu(R.id.menu_desc);
        // Descending name order that ignores case, which puts Beta between gamma and alpha.
        assertEquals(Arrays.asList("gamma", "Beta", "alpha"), shown(list, R.id.videoTitle));
        menu(R.id.menu_name);
        assertEquals(Arrays.asList("alpha", "Beta", "gamma"), shown(list, R.id.videoTitle));
        menu(R.id.menu_size);
        // Ascending size: gamma 10, alpha 20, Beta 30 bytes.
        assertEquals(Arrays.asList("gamma", "alpha", "Beta"), shown(list, R.id.videoTitle));

        search(R.id.listsearch1, "ET");
        assertEquals(Arrays.asList("Beta"), shown(list, R.id.videoTitle));
        search(R.id.listsearch1, "");
        // Clearing the query keeps the size order chosen before the search.
        assertEquals(Arrays.asList("gamma", "alpha", "Beta"), shown(list, R.id.videoTitle));

        search(R.id.listsearch1, "ph");
        // Row 0 is alpha, the only title containing "ph". The returned path is alpha's file, not
        // gamma's, which is row 0 of the unfiltered size order.
        list.performItemClick(null, 0, 0);
        assertEquals(new File(storage, "Movies/alpha.mkv").getAbsolutePath(),
                shadowOf(activity).getResultIntent().getStringExtra("position"));
    }

    @Test
    public void sortsAndSearchesWhileAScanRuns() throws Exception {
        List<Runnable> scans = new ArrayList<>();
        // Queued scans run only when the test calls them, so the menu and the search act on a
        // screen whose list is still empty.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        activity = Robolectric.setupActivity(FolderActivity.class);
        menu(R.id.video_name);
        search(R.id.listsearch, "mov");
        // The first queued task is the folder scan. The assertion expects both folders even though
        // "mov" was typed before the scan ran.
        scans.remove(0).run();
        ListView list = loadedList();
        assertEquals(2, list.getCount());

        list.performItemClick(null, shown(list, R.id.folderName).indexOf("Movies"), 0);
        // Runs what the tap posted to the main looper before the menu and search are used.
        shadowOf(Looper.getMainLooper()).idle();
        menu(R.id.menu_name);
        search(R.id.listsearch1, "ph");
        // The second queued task loads the Movies videos. The assertion expects all three even
        // though "ph" was typed first.
        scans.remove(0).run();
        assertEquals(3, loadedList().getCount());
    }

    private void write(String path, int size) throws Exception {
        File file = new File(storage, path);
        // Creates the nested folders too, such as Trips with Beach inside it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes zero bytes of the given count, so file.length() equals the size argument.
            out.write(new byte[size]);
        }
    }

    /** Waits for the shown list's background scan, then returns that list. */
    private ListView loadedList() throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, for about five seconds in all. Each pass idles the
        // main looper so a finished background scan can post its result to the list.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = activity.findViewById(R.id.listview);
            // An empty list counts as not loaded, so this returns only once rows are in.
            if (list != null && list.getAdapter() != null && list.getCount() > 0) {
                return list;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the list did not load");
    }

    private void menu(int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when no item has that id, so a wrong id fails
        // here.
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
    }

    private void search(int itemId, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(itemId).getActionView()).setQuery(query, false);
    }

    /** The text that each row of the list shows in the given view. */
    private static List<String> shown(ListView list, int textView) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes every row freshly inflated, and reading from the adapter
            // works without the list being laid out.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(textView)).getText().toString());
        }
        return texts;
    }

    private static List<String> sorted(List<String> values) {
        // Natural order is case-sensitive, so "Beta" sorts before "alpha".
        values.sort(null);
        return values;
    }
}
