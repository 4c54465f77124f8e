package sr.developer.multiplevideo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sr.developer.multiplevideo.R;
import sr.developer.multiplevideo.model.FolderItem;

/**
 * Shows each folder's name and path. It keeps the list it is given, so a sort of that list shows
 * after notifyDataSetChanged.
 */
public class FolderAdapter extends BaseAdapter {
    private final Activity activity;
    private List<FolderItem> folders;

    public FolderAdapter(Activity activity, List<FolderItem> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    public void updateList(List<FolderItem> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public FolderItem getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.row_folder, parent, false);
        ((TextView) row.findViewById(R.id.folderName)).setText(getItem(position).getName());
        ((TextView) row.findViewById(R.id.folderPath)).setText(getItem(position).getPath());
        return row;
    }
}
