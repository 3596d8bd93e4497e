package flc.ast.bean;

/**
 * A crop preset of VideoTailorActivity: label, icon and whether it is the chosen one (the ratio
 * argument, -1 for the video's own, is applied by the activity).
 */
public class MyCutBean {
    /**
     * Name and icon are fixed once built; only the selection flag changes.
     */
    private final String name;
    private final int icon;
    private boolean select;

    public MyCutBean(String name, int icon, float ratio, boolean select) {
        this.name = name;
        this.icon = icon;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
