package click;

import android.view.View;

import flc.ast.activity.VideoCutActivity;
import flc.ast.activity.VideoSpliceActivity;

/**
 * Click listener handed to a binding; the kind picks the screen whose onClickCallback gets the click
 * (8 VideoCutActivity, 9 VideoSpliceActivity).
 */
public class ClickDispatcher implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The cast follows kind, so a target of another type than the kind expects throws
        // ClassCastException. Other kinds ignore the click.
        switch (kind) {
            case 8:
                ((VideoCutActivity) target).onClickCallback(v);
                break;
            case 9:
                ((VideoSpliceActivity) target).onClickCallback(v);
                break;
            default:
        }
    }
}
