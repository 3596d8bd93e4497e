package vefilter;

/**
 * A video filter the user can pick, by its shown name.
 */
public class FilterItem {
    public final String name;

    public FilterItem(String name) {
        this.name = name;
    }
}
