package flc.ast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The title bar placed at the top of a screen's layout; its children come from the layout.
 */
public class MyTitleView extends FrameLayout {

    /**
     * Layout inflation calls this two-argument constructor. Without it, inflating the layout
     * throws.
     */
    public MyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
