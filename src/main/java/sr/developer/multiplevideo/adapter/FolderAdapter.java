/*
 * Binds folder rows for a list view. The shared ItemAdapter inflates or reuses a row_folder row
 * and calls bind for each position, and bind writes the folder's name and path into the row's two
 * text views.
 */
package sr.developer.multiplevideo.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import sr.developer.multiplevideo.R;
import sr.developer.multiplevideo.model.FolderItem;

/** Shows each folder's name and path. */
public class FolderAdapter extends ItemAdapter<FolderItem> {

    public FolderAdapter(Activity activity, List<FolderItem> folders) {
        super(activity, folders, R.layout.row_folder);
    }

    @Override
    void bind(View row, FolderItem folder) {
        ((TextView) row.findViewById(R.id.folderName)).setText(folder.getName());
        ((TextView) row.findViewById(R.id.folderPath)).setText(folder.getPath());
    }
}
