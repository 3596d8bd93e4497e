package itemaction;

/**
 * Picker item listener: an item at a position was selected.
 */
public interface ItemActionListener {
  void onItemSelected(int position, Object item);
}
