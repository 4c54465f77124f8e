/*
 * Binds video rows. The shared ItemAdapter supplies a row_video row, and bind writes the title and
 * the byte size, which Android's Formatter turns into a readable unit using the activity as
 * context.
 */
package sr.developer.multiplevideo.adapter;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import sr.developer.multiplevideo.R;
import sr.developer.multiplevideo.model.VideoItem;

/** Shows each video's title and size. */
public class VideoAdapter extends ItemAdapter<VideoItem> {

    public VideoAdapter(Activity activity, List<VideoItem> videos) {
        super(activity, videos, R.layout.row_video);
    }

    @Override
    void bind(View row, VideoItem video) {
        ((TextView) row.findViewById(R.id.videoTitle)).setText(video.getTitle());
        ((TextView) row.findViewById(R.id.videoSize)).setText(Formatter.formatFileSize(activity, video.getSize()));
    }
}
