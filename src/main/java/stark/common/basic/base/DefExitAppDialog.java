package stark.common.basic.base;

import android.view.View;

/**
 * Exit prompt of the framework. Its click handler is shared through home.ClickDispatcher (id 2).
 */
public class DefExitAppDialog {

    /**
     * Clicks on the dialog's body are consumed here so they do not fall through to the screen.
     */
    public static void onDialogClick(View view) {
    }
}
