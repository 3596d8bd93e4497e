/*
 * Three scaling policies for choosing how an image is sized to the view.
 */
package app.zoom;

public enum ScaleMode {
    NONE,
    FIT_TO_SCREEN,
    FIT_IF_BIGGER;

    private ScaleMode() {
    }
}
