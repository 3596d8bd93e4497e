package floatui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.valtaza.screenshot.R;

/**
 * The long screenshot's STYLE_1 control: a status label in an overlay window at the bottom of the
 * screen (inside the strip that is cut from every frame). A tap runs the listener, which toggles
 * the capture (ActionTask opcode 3).
 */
public final class StyleOneUi {
    public TextView statusText;
    public Runnable listener;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;

    public StyleOneUi() {
        Context context = Utils.getApp();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusText = new TextView(context);
        statusText.setText(R.string.sst_start);
        statusText.setTextColor(Color.WHITE);
        statusText.setBackgroundColor(0xCC3A6FF7);
        // pad is a quarter of the margin. The sides get double. For example, a 48 px margin gives
        // 12 px top and bottom, 24 px sides, and a 12 px lift from the bottom edge.
        int pad = context.getResources().getDimensionPixelSize(R.dimen.sst_float_margin) / 4;
        statusText.setPadding(pad * 2, pad, pad * 2, pad);
        // listener is read at tap time, so it can be set or replaced after construction. While it
        // is null, taps do nothing.
        statusText.setOnClickListener(v -> {
            if (listener != null) {
                listener.run();
            }
        });
        // TYPE_APPLICATION_OVERLAY needs the draw-over-apps permission and API 26+.
        // FLAG_NOT_FOCUSABLE leaves key input to the app underneath.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = pad;
    }

    public void show() {
        // The parent check lets show and hide be called repeatedly. Adding a view that is already
        // attached would throw.
        if (statusText.getParent() == null) {
            windowManager.addView(statusText, params);
        }
    }

    public void hide() {
        if (statusText.getParent() != null) {
            windowManager.removeView(statusText);
        }
    }
}
