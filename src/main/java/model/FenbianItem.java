package model;

/**
 * One row of the home settings dialog (a resolution or an orientation): its label and whether it
 * is the chosen one.
 */
public class FenbianItem {
    public String name;
    /**
     * showSetDialog sets this for at most one row of each list.
     */
    public boolean selected;

    public FenbianItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
