package video;

import editor.VideoEditor;

/**
 * The crop screen's way to the editor: the same object as VideoEditor.INSTANCE.
 */
public class VideoEditorHolder {
    public static final VideoEditor editor = VideoEditor.INSTANCE;
}
