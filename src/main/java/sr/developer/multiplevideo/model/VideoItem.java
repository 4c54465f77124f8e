/*
 * Immutable record that the scanner fills from a File and that VideoAdapter shows. The size is the
 * file's length in bytes, and every field is set once in the constructor.
 */
package sr.developer.multiplevideo.model;

/**
 * A video file: absolute path, file name, title (the name without its extension) and size in
 * bytes.
 */
public class VideoItem {
    private final String path;
    private final String name;
    private final String title;
    private final Long size;

    public VideoItem(String path, String name, String title, Long size) {
        this.path = path;
        this.name = name;
        this.title = title;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public Long getSize() {
        return size;
    }
}
