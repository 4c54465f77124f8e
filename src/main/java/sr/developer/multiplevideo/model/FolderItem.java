/*
 * Immutable pair that the scanner builds for each folder it finds holding videos and that
 * FolderAdapter shows. Both fields are fixed at construction.
 */
package sr.developer.multiplevideo.model;

/**
 * A folder that holds at least one video: its name and its absolute path.
 */
public class FolderItem {
    private final String name;
    private final String path;

    public FolderItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
