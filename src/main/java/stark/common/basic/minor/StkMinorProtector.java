package stark.common.basic.minor;

import android.view.View;

/**
 * Minor-protection overlay of the framework. Its click handler is shared through
 * home.ClickDispatcher (any id above 2).
 */
public class StkMinorProtector {

    /**
     * Clicks on the overlay are consumed here so they do not fall through to the screen.
     */
    public static void onProtectorClick(View view) {
    }
}
