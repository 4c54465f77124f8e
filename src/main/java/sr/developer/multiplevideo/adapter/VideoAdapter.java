package sr.developer.multiplevideo.adapter;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sr.developer.multiplevideo.R;
import sr.developer.multiplevideo.model.VideoItem;

/**
 * Shows each video's title and size. It keeps the list it is given, so a sort of that list shows
 * after notifyDataSetChanged.
 */
public class VideoAdapter extends BaseAdapter {
    private final Activity activity;
    private List<VideoItem> videos;

    public VideoAdapter(Activity activity, List<VideoItem> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    public void updateList(List<VideoItem> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public VideoItem getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.row_video, parent, false);
        ((TextView) row.findViewById(R.id.videoTitle)).setText(getItem(position).getTitle());
        ((TextView) row.findViewById(R.id.videoSize)).setText(Formatter.formatFileSize(activity, getItem(position).getSize()));
        return row;
    }
}
