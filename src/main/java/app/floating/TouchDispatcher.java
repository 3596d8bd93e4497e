package app.floating;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.R;
import com.chad.library.adapter.base.module.BaseDraggableModule;

public final class TouchDispatcher implements View.OnTouchListener {

    public final int opcode;
    public final Object target;

    public TouchDispatcher(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Opcodes 0 to 2 forward the event to a GestureDetector and return its result. Any other
        // opcode treats target as a BaseDraggableModule: its toggle-view touch (BRVAH's private
        // listener) starts a drag on touch-down when long-press dragging is off.
        switch (opcode) {
            case 0:
                return ((GestureDetector) target).onTouchEvent(event);
            case 1:
                return ((GestureDetector) target).onTouchEvent(event);
            case 2:
                return ((GestureDetector) target).onTouchEvent(event);
        }
        BaseDraggableModule module = (BaseDraggableModule) target;
        if (event.getAction() != MotionEvent.ACTION_DOWN || module.isDragOnLongPressEnabled()) {
            return false;
        }
        if (module.isDragEnabled()) {
            module.getItemTouchHelper().startDrag((RecyclerView.ViewHolder) v.getTag(R.id.BaseQuickAdapter_viewholder_support));
        }
        return true;
    }
}
