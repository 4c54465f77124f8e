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
import androidx.fragment.app.c_2;

import b.f.k.g;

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

public class FolderListFragment extends c_2 {

    private AdView adView;

    private FolderAdapter adapter;
    private ListView listView;
    private List<FolderItem> folders = new ArrayList<>();


    public FolderListFragment() {
        new ArrayList<String>();
        new ArrayList<String>();
    }

    private void sortByName() {
        // Names are compared ignoring case, so "apple" sorts before "Banana".
        Collections.sort(folders, (lhs, rhs) ->
                lhs.getName().compareToIgnoreCase(rhs.getName()));
        adapter.notifyDataSetChanged();
    }

    private void sortByNameDescending() {
        // Swapping rhs and lhs gives the reverse of sortByName.
        Collections.sort(folders, (lhs, rhs) ->
                rhs.getName().compareToIgnoreCase(lhs.getName()));
        adapter.notifyDataSetChanged();
    }

    private void sortBySize() {
        // Paths are compared with case, so "/B" sorts before "/a".
        Collections.sort(folders, (lhs, rhs) ->
                lhs.getPath().compareTo(rhs.getPath()));
        adapter.notifyDataSetChanged();
    }

    // Enables the options menu.
    @Override
    public void V(Bundle savedInstanceState) {
        super.V(savedInstanceState);
        X0(true);
    }

    @Override
    public void Y(Menu menu, MenuInflater menuInflater) {
        super.Y(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_main, menu);
        MenuItem itemSearch = menu.findItem(R.id.listsearch);
        SearchView searchView = (SearchView) g.a(itemSearch);
        searchView.setIconifiedByDefault(true);
        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_button);
        searchIcon.setImageDrawable(ContextCompat.getDrawable(g(), R.drawable.ic_search_black_24dp));
        // The search text and its hint are set to white on their own, apart from the icons.
        EditText searchEditText = searchView
                .findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_black_24dp);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean a(String query) {
                // Matching is on the folder name and ignores case. An empty query matches every
                // folder and restores the full list.
                query = query.toLowerCase();

                ArrayList<FolderItem> filteredValues = new ArrayList<>();
                for (FolderItem value : folders) {
                    if (value.getName().toLowerCase().contains(query)) {
                        filteredValues.add(value);
                    }
                }
                adapter.updateList(filteredValues);
                return false;
            }

            @Override
            public boolean b(String query) {
                return false;
            }
        });
    }

    @Override
    public View Z(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_folders, viewGroup, false);
        listView =  view.findViewById(R.id.listview);
        adView = new AdView(n(), y().getString(R.string.BANNER_FB_AD), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer =  view.findViewById(R.id.banner_container);


        adContainer.addView(adView);
        adView.loadAd();

        // The folder list has no adapter until this task finishes.
        new FolderLoadTask().execute();
        ((FolderActivity) g()).active = false;

        // Opens the video list of the tapped folder.
        listView.setOnItemClickListener((parent, view1, i, id) -> {
            FragmentTransaction fragmentTransaction = s().a();
            // Path and name come from the same entry, so VideoListFragment gets a non-null pair
            // and scans that one folder.
            fragmentTransaction.d(R.id.flContent,
                    VideoListFragment.newInstance(folders.get(i).getPath(),folders.get(i).getName()));
            fragmentTransaction.b(null);
            fragmentTransaction.c();
        });
        return view;
    }

    @Override
    public void a0() {
        if (adView != null) {
            adView.destroy();
        }
        super.a0();
    }




    @Override
    public boolean j0(MenuItem item) {

        // Each of the three sort items is checked after its sort runs; every other item goes to
        // super.
        switch (item.getItemId()) {

            case R.id.video_name:
                sortByName();
                break;

            case R.id.video_date:
                sortByNameDescending();
                break;

            case R.id.video_size:
                sortBySize();
                break;


            default:
                return super.j0(item);
        }

        item.setCheckable(true);
        item.setChecked(true);

        return true;
    }

    @Override
    public void p0() {
        // This puts back the fixed title after VideoListFragment has replaced it with a folder
        // name.
        g().setTitle("Multiple Video");
        super.p0();
    }



    private class FolderLoadTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... unused) {

                // The scan runs before getFolders is read on the same scanner. The video list it
                // returns is not kept.
                VideoScanner scanner = new VideoScanner(FolderListFragment.this.n());
                scanner.getAllVideos();
                // This replaces the starting empty list, so searches and sorts act on the scanned
                // folders once the adapter exists.
                FolderListFragment.this.folders = scanner.getFolders();

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // adapter stays null until this runs, and there is no progress dialog during the scan.
            adapter = new FolderAdapter(g(), folders);
            listView.setAdapter(adapter);
            super.onPostExecute(unused);
        }
    }
}
