package flc.ast.bean;

/**
 * One file of a history list: its path, file name and last-modified text.
 */
public class MyFileBean {
    /**
     * Set only by the constructor; there are no setters.
     */
    private String url;
    private String name;
    private String time;

    public MyFileBean(String url, String name, String time, boolean select) {
        this.url = url;
        this.name = name;
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
