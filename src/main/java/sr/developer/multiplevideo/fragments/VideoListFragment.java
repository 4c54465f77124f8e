/*
 * Lists videos, either from one folder or from the whole device, and hands the tapped video's path
 * back to the host activity as its result before finishing it. newInstance stores the folder path
 * and name as arguments, and onCreate reads them back. VideoLoadTask uses them to choose between a
 * folder scan and a full scan while a progress dialog is shown. onCreateView installs an adapter
 * over the empty videos list so the menu's sorts and search work at once; the task later replaces
 * both the list and the adapter. Sorts reorder videos in place, while searches filter it by title
 * into a new list for the adapter.
 */
package sr.developer.multiplevideo.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import androidx.core.view.MenuItemCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sr.developer.multiplevideo.FolderActivity;
import sr.developer.multiplevideo.R;
import sr.developer.multiplevideo.adapter.VideoAdapter;
import sr.developer.multiplevideo.model.VideoItem;
import sr.developer.multiplevideo.util.VideoScanner;

public class VideoListFragment extends Fragment {

    private AdView adView;

    private ListView listView;
    private ActionMode actionMode;
    /**
     * Both stay null when no arguments are given, which selects the full-device scan and the "All
     * Videos" title.
     */
    private String folderPath, folderName;
    /**
     * Full, unfiltered video list; sorts reorder it, searches read it, and VideoLoadTask replaces
     * the reference.
     */
    private List<VideoItem> videos;
    private VideoAdapter adapter;

    public VideoListFragment() {
        videos = new ArrayList<>();
    }

    /**
     * The keys "path" and "name" must match the ones read back in onCreate. Passing null for both makes
     * VideoLoadTask scan all videos instead of one folder.
     */
    public static VideoListFragment newInstance(String path,String name){
        Bundle bundle = new Bundle();
        bundle.putString("path",path);
        bundle.putString("name",name);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Warns when the write-settings permission is still missing after returning from another screen.
    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (!Settings.System.canWrite(getActivity())) {
            Toast.makeText(getActivity(), "This permission is required.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The chosen video's file path goes back under the extra key "position", so the receiver must
     * read that key. The index is looked up in the adapter, which holds the rows shown.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String path = adapter.getItem(position).getPath();
            Intent intent=new Intent();
            intent.putExtra("position", path);
            // RESULT_OK with the path is set before finish so the result reaches whoever started
            // the host activity.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    // Reads the folder name and path from the arguments and enables the options menu.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            folderName = getArguments().getString("name");
            folderPath = getArguments().getString("path");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_main1, menu);

        MenuItem itemSearch = menu.findItem(R.id.listsearch1);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(itemSearch);
        searchView.setIconifiedByDefault(true);
        ImageView searchIcon = searchView.findViewById(R.id.search_button);
        searchIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_search_black_24dp));
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_black_24dp);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Matching is on getTitle lowercased, while the name sorts use getName; an empty
                // query matches every video and restores the full list.
                query = query.toLowerCase();

                ArrayList<VideoItem> filteredValues = new ArrayList<>();
                for (VideoItem value : videos) {
                    if (value.getTitle().toLowerCase().contains(query)) {
                       filteredValues.add(value);
                    }
                }
                adapter.updateList(filteredValues);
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
        // Reuses the folder list's layout, which supplies the same listview and banner_container
        // ids.
        View view = layoutInflater.inflate(R.layout.fragment_folders, viewGroup, false);

        // A new banner is built each time the view is created and destroyed in onDestroy, so each view
        // holds its own ad.
        adView = new AdView(getContext(), getResources().getString(R.string.BANNER_FB_AD), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = view.findViewById(R.id.banner_container);

        adContainer.addView(adView);
        adView.loadAd();

        listView = view.findViewById(R.id.listview);

        listView.setSmoothScrollbarEnabled(true);

        // With no folder name the title is left alone here; onResume then sets "All Videos".
        if (folderName!=null)
        getActivity().setTitle(folderName);


        ((FolderActivity) getActivity()).active = false;
        // The list starts empty, so sorts and searches have an adapter while the scan runs.
        adapter = new VideoAdapter(getActivity(), videos);
        listView.setAdapter(adapter);
        new VideoLoadTask().execute();
        // ItemClickListener reads the adapter field at tap time, so rows tapped after the scan are
        // looked up in the adapter installed by onPostExecute.
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setSmoothScrollbarEnabled(true);
        return view;
    }

    @Override
    public void onDestroy() {
        // adView is created in onCreateView, so this check only matters if the view was never
        // built.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item sorts, is marked checked and returns true; any other id goes to the
        // superclass.
        switch (item.getItemId()) {

            case R.id.menu_desc:
                sortByNameDescending();
                break;
            case R.id.menu_name:
                sortByName();
                break;
            case R.id.menu_size:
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
    public void onPause() {
        // Ends an open action mode when the fragment leaves the foreground.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        // A non-null folder name becomes the title in accent color; otherwise the title is "All
        // Videos", the case of a full-device scan.
        if (folderName!=null) {
            getActivity().setTitle(folderName);
            getActivity().setTitleColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        }
        else
            getActivity().setTitle("All Videos");

        super.onResume();
    }

    @Override
    public void onStart() {
        // Runs after onCreateView, so listView is already set. Doubling the platform scroll
        // friction makes flings slow down and stop sooner.
        super.onStart();
        float friction = ViewConfiguration.getScrollFriction();
        listView.setFriction(friction * 2.0f);
    }

    /**
     * Ascending by getName ignoring case, sorted in place; notifyDataSetChanged redraws the
     * adapter currently installed.
     */
    private void sortByName() {
        Collections.sort(videos, (lhs, rhs) -> lhs.getName().compareToIgnoreCase(rhs.getName()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Same comparison with operands swapped, giving Z to A order.
     */
    private void sortByNameDescending() {
        Collections.sort(videos, (lhs, rhs) -> rhs.getName().compareToIgnoreCase(lhs.getName()));
        adapter.notifyDataSetChanged();
    }


    /**
     * Ascending by the natural order of the value getSize returns.
     */
    private void sortBySize() {
        Collections.sort(videos, (lhs, rhs) -> lhs.getSize().compareTo(rhs.getSize()));
        adapter.notifyDataSetChanged();
    }



    /**
     * onPreExecute shows the dialog on the main thread before the scan, doInBackground scans, and
     * onPostExecute installs the result and dismisses the dialog.
     */
    private class VideoLoadTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... unused) {
            // The full scan runs only when both arguments are null. For example, newInstance(null,
            // null) lists every video, while the folder list passes a path and name and gets
            // getVideosInFolder for that path.
            if (folderPath==null&&folderName==null) {
                videos = new VideoScanner(getActivity()).getAllVideos();
            }
            else {
                videos = new VideoScanner(getActivity()).getVideosInFolder(folderPath);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // The scanned videos replace the empty list that sorting and searching used so far.
            adapter = new VideoAdapter(getActivity(), videos);
            listView.setAdapter(adapter);
            super.onPostExecute(unused);
            // The isShowing check skips dismissing a dialog that is already gone.
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog=new ProgressDialog(getActivity());
            progressDialog.setMessage("please wait.");
            progressDialog.show();
            super.onPreExecute();
        }
    }
}
