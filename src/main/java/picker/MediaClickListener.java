package picker;

/**
 * Tap on a media item of a picker grid: its index in the shown list and the item itself.
 */
public interface MediaClickListener {
    void onMediaClick(int index, Object item);
}
