package vefilter;

/**
 * A video filter the user can pick: its shown name and its ffmpeg filter description.
 */
public class FilterItem {
    public final String name;
    public final String filter;

    public FilterItem(String name, String filter) {
        this.name = name;
        this.filter = filter;
    }
}
