package editor;

/**
 * The one listener of an editing job (cut, merge, crop, overlay): progress in percent, then either the
 * output file's path or a failure. VideoEditor calls it on the main thread.
 */
public interface EditListener {
    void onProgress(int progress);

    /**
     * Each job ends with exactly one of onSuccess or onFailure.
     */
    void onSuccess(String path);

    void onFailure();
}
