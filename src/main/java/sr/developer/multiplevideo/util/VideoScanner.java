/*
 * Walks external storage depth-first and picks the files whose names end in one of the listed
 * extensions. getAllVideos resets the folder list, then scan takes each folder's direct videos
 * from getVideosInFolder and records the folder only when that list is non-empty, before recursing
 * into its subfolders. getFolders hands back that same list object, so it is filled only after
 * getAllVideos runs and is cleared by the next call.
 */
package sr.developer.multiplevideo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sr.developer.multiplevideo.model.FolderItem;
import sr.developer.multiplevideo.model.VideoItem;

/**
 * Finds the video files on the device's storage by their extension. getAllVideos walks every
 * folder and records each folder that holds a video, which getFolders then returns.
 */
public class VideoScanner {
    /**
     * Names are lower-cased and checked for a leading dot, so "CLIP.MP4" matches but a file named
     * just "mp4" does not.
     */
    private static final String[] EXTENSIONS = {"mp4", "m4v", "3gp", "mkv", "webm", "avi", "mov"};

    private final List<FolderItem> folders = new ArrayList<>();

    public VideoScanner(Context context) {
    }

    public List<VideoItem> getAllVideos() {
        folders.clear();
        List<VideoItem> videos = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), videos);
        return videos;
    }

    public List<FolderItem> getFolders() {
        return folders;
    }

    /** The videos directly in the folder at path, not in its subfolders. */
    public List<VideoItem> getVideosInFolder(String path) {
        List<VideoItem> videos = new ArrayList<>();
        // listFiles gives null when the path is not a readable directory, and that case yields an
        // empty list instead of an error.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && isVideo(file.getName())) {
                    videos.add(toVideoItem(file));
                }
            }
        }
        return videos;
    }

    private void scan(File folder, List<VideoItem> videos) {
        List<VideoItem> own = getVideosInFolder(folder.getAbsolutePath());
        if (!own.isEmpty()) {
            // A folder that has videos only in its subfolders is never recorded itself, such as
            // Trips, which holds only Beach.
            folders.add(new FolderItem(folder.getName(), folder.getAbsolutePath()));
            videos.addAll(own);
        }
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    scan(file, videos);
                }
            }
        }
    }

    private static boolean isVideo(String fileName) {
        String lowerName = fileName.toLowerCase();
        for (String extension : EXTENSIONS) {
            if (lowerName.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    private static VideoItem toVideoItem(File file) {
        String name = file.getName();
        // isVideo already required a dot, so lastIndexOf never returns -1. For example, "Beta.mp4"
        // gives the title "Beta".
        return new VideoItem(file.getAbsolutePath(), name, name.substring(0, name.lastIndexOf('.')), file.length());
    }
}
