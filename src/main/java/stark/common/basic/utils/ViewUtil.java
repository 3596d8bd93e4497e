package stark.common.basic.utils;

import android.view.View;
import android.widget.TextView;

/**
 * View setters that skip a missing (null) view.
 */
public class ViewUtil {

    public static void setViewClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setViewTouchListener(View view, View.OnTouchListener listener) {
        if (view != null) {
            view.setOnTouchListener(listener);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setViewText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
