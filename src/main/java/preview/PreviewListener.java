package preview;

/**
 * Picker item listener of the "all" tab: opens the preview at the tapped index.
 */
public interface PreviewListener {
  void openPreview(int index, Object item);
}
