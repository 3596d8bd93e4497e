package listener;

import android.view.View;

import flc.ast.fragment.Fragment3;

/**
 * Click listener handed to a binding; kind 4 routes Fragment3's buttons to its onClickCallback.
 */
public class ResultListener implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public ResultListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any other kind ignores the click. With kind 4, target must be a Fragment3 or the cast
        // throws.
        if (kind == 4) {
            ((Fragment3) target).onClickCallback(v);
        }
    }
}
