package flc.ast.bean;

/**
 * A text colour of VideoTextActivity's palette ("#RRGGBB") and whether it is the chosen one.
 */
public class MyColorBean {
    /**
     * The colour is fixed once built; only the selection changes.
     */
    private final String color;
    private boolean select;

    public MyColorBean(String color, boolean select) {
        this.color = color;
        this.select = select;
    }

    public String getColor() {
        return color;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Changes only this item; other items keep their flags.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
