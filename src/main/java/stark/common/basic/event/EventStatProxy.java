package stark.common.basic.event;

import android.app.Activity;
import android.view.View;

/**
 * Fills a screen's ad containers (event1 = banner, event5 = native). Ads are off (see AppConfig:
 * no ad SDK is part of this app), so no ad is served and the containers stay empty.
 */
public class EventStatProxy {

    private static final EventStatProxy INSTANCE = new EventStatProxy();

    public static EventStatProxy getInstance() {
        return INSTANCE;
    }

    public void statEvent1(Activity activity, View container) {
    }

    public void statEvent5(Activity activity, View container) {
    }
}
