package flc.ast.bean;

/**
 * One file of a history list: its path, file name, last-modified text and selection flag.
 */
public class MyFileBean {
    private String url;
    private String name;
    private String time;
    private boolean select;

    public MyFileBean(String url, String name, String time, boolean select) {
        this.url = url;
        this.name = name;
        this.time = time;
        this.select = select;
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
