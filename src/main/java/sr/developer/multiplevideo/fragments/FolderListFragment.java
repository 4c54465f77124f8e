/*
 * Shows the device's video folders in a list under a banner ad, and opens a VideoListFragment for
 * the tapped folder. onCreateView installs an adapter over the still-empty folders list and starts
 * FolderLoadTask, which scans on a background thread and then swaps in a new adapter over the
 * scanned list. The options menu reorders that list in place or filters it through a SearchView. A
 * search always reads the full folders list, so it never narrows an earlier search result. Sorting
 * and searching both go through the adapter field, so they act on whichever adapter was installed
 * last.
 */
package sr.developer.multiplevideo.fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import androidx.core.view.MenuItemCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sr.developer.multiplevideo.FolderActivity;
import sr.developer.multiplevideo.R;
import sr.developer.multiplevideo.adapter.FolderAdapter;
import sr.developer.multiplevideo.model.FolderItem;
import sr.developer.multiplevideo.util.VideoScanner;

public class FolderListFragment extends Fragment {

    private AdView adView;

    private FolderAdapter adapter;
    private ListView listView;
    /**
     * Full, unfiltered folder list; FolderLoadTask replaces the reference, sorts reorder it in
     * place, and searches read it without changing it.
     */
    private List<FolderItem> folders = new ArrayList<>();


    public FolderListFragment() {
    }

    /**
     * Ascending by name ignoring case, e.g. "camera" before "Downloads"; the list is sorted in
     * place and the adapter is told to redraw.
     */
    private void sortByName() {
        Collections.sort(folders, (lhs, rhs) ->
                lhs.getName().compareToIgnoreCase(rhs.getName()));
        adapter.notifyDataSetChanged();
    }

    private void sortByNameDescending() {
        Collections.sort(folders, (lhs, rhs) ->
                rhs.getName().compareToIgnoreCase(lhs.getName()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Orders folders by path with case-sensitive String comparison, so "/a/Z" comes before "/a/b"
     * because uppercase letters have lower character codes.
     */
    private void sortBySize() {
        Collections.sort(folders, (lhs, rhs) ->
                lhs.getPath().compareTo(rhs.getPath()));
        adapter.notifyDataSetChanged();
    }

    // Enables the options menu.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_main, menu);
        MenuItem itemSearch = menu.findItem(R.id.listsearch);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(itemSearch);
        searchView.setIconifiedByDefault(true);
        ImageView searchIcon = searchView.findViewById(R.id.search_button);
        searchIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_search_black_24dp));
        EditText searchEditText = searchView
                .findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_black_24dp);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Lowercasing both query and name makes the match case-insensitive, e.g. "Cam"
                // matches "Camera" and "WebCam". An empty query matches every folder, so clearing
                // the box shows the whole list again.
                query = query.toLowerCase();

                ArrayList<FolderItem> filteredValues = new ArrayList<>();
                for (FolderItem value : folders) {
                    if (value.getName().toLowerCase().contains(query)) {
                        filteredValues.add(value);
                    }
                }
                adapter.updateList(filteredValues);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_folders, viewGroup, false);
        listView =  view.findViewById(R.id.listview);
        adView = new AdView(getContext(), getResources().getString(R.string.BANNER_FB_AD), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer =  view.findViewById(R.id.banner_container);


        adContainer.addView(adView);
        adView.loadAd();

        // The folder list starts empty, so sorts and searches have an adapter while this task runs.
        adapter = new FolderAdapter(getActivity(), folders);
        listView.setAdapter(adapter);
        // The scan runs off the main thread; its results appear only when onPostExecute installs a
        // new adapter.
        new FolderLoadTask().execute();
        ((FolderActivity) getActivity()).active = false;

        // Opens the video list of the tapped folder.
        listView.setOnItemClickListener((parent, view1, i, id) -> {
            // Replacing the content container and adding to the back stack lets the back button
            // return to this folder list.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // Path and name come from the tapped row's entry in the adapter, so VideoListFragment
            // gets a non-null pair and scans that one folder.
            fragmentTransaction.replace(R.id.flContent,
                    VideoListFragment.newInstance(adapter.getItem(i).getPath(),adapter.getItem(i).getName()));
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // adView is set in onCreateView, so it is null only if the view was never created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handled sort items fall through to check the chosen item and return true; any other id
        // goes to the superclass.
        switch (item.getItemId()) {

            case R.id.video_name:
                sortByName();
                break;

            case R.id.video_date:
                // The video_date item sorts by name from Z to A.
                sortByNameDescending();
                break;

            case R.id.video_size:
                sortBySize();
                break;


            default:
                return super.onOptionsItemSelected(item);
        }

        item.setCheckable(true);
        item.setChecked(true);

        return true;
    }

    @Override
    public void onResume() {
        // Restores the title each time the fragment resumes, including on return from a folder's
        // video list.
        getActivity().setTitle("Multiple Video");
        super.onResume();
    }



    /**
     * Scans in doInBackground and touches views only in onPostExecute, which runs on the main
     * thread.
     */
    private class FolderLoadTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... unused) {

                VideoScanner scanner = new VideoScanner(FolderListFragment.this.getContext());
                // Its return value is discarded; getFolders is read only after this call has run
                // on the same scanner.
                scanner.getAllVideos();
                FolderListFragment.this.folders = scanner.getFolders();

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // The scanned folders replace the empty list; there is no progress dialog during the scan.
            adapter = new FolderAdapter(getActivity(), folders);
            listView.setAdapter(adapter);
            super.onPostExecute(unused);
        }
    }
}
