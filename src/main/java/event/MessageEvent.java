package event;

/**
 * Bus event: tag names the screen it is meant for, type says what happened
 * ("update", "save_ing", "save_suc", "hideFloat", "clickMainPage").
 */
public class MessageEvent {
    public String tag;
    public String type;

    /**
     * Either field may be null; nothing here checks them.
     */
    public MessageEvent(String tag, String type) {
        this.tag = tag;
        this.type = type;
    }
}
