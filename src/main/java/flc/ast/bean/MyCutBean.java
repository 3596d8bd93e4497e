package flc.ast.bean;

/**
 * A crop preset of VideoTailorActivity: label, icon, width/height ratio (-1 = the video's own) and whether it
 * is the chosen one.
 */
public class MyCutBean {
    private final String name;
    private final int icon;
    private final float ratio;
    private boolean select;

    public MyCutBean(String name, int icon, float ratio, boolean select) {
        this.name = name;
        this.icon = icon;
        this.ratio = ratio;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public float getRatio() {
        return ratio;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
