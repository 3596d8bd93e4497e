package stark.common.core.appconfig;

import android.app.Activity;

/**
 * The framework's ad switches. No ad SDK is part of this app, so ads are off.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAdEnabled() {
        return false;
    }

    public boolean isAdBlocked(Activity activity) {
        return !isAdEnabled();
    }
}
