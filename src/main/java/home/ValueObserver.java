/*
 * LiveData observer whose behaviour depends on kind. Kind 0 refreshes a Fragment2. Any other kind
 * treats the value as a Boolean and, when it is true, fetches the SuspendwindowService's window
 * manager and computes layout parameters for a floating window.
 */
package home;

import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.lifecycle.Observer;

import flc.ast.fragment.Fragment2;
import flc.ast.service.SuspendwindowService;

public final class ValueObserver implements Observer {
	public final int kind;
	public final Object target;

	public ValueObserver(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onChanged(Object value) {
		switch (kind) {
			case 0:
				Fragment2.refresh((Fragment2) target);
				break;
			default:
				// Unboxing throws NullPointerException on a null value, and a non-Boolean value
				// fails the cast.
				boolean play = (Boolean) value;
				SuspendwindowService suspendwindowService = (SuspendwindowService) target;
				if (play) {
					suspendwindowService.windowManager = (WindowManager) suspendwindowService.getSystemService("window");
					DisplayMetrics displayMetrics = new DisplayMetrics();
					suspendwindowService.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
					// Layout of the floating window, placed at the right edge, vertically centred
					WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
					// From Android O onward, overlay windows need TYPE_APPLICATION_OVERLAY; older
					// versions use TYPE_PHONE.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
					} else {
						layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
					}
					layoutParams.format = PixelFormat.RGBA_8888;
					// These flags let touches outside the window reach the windows behind it and
					// keep the window from taking key focus.
					layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
					layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
					layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
					layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
					// getRealMetrics overwrites the earlier metrics with the full display size,
					// including system bars. Width and height are WRAP_CONTENT (-2), so on a
					// 1080x2340 display x becomes 1080-(-2)=1082 and y becomes 1170-(-1)=1171.
					suspendwindowService.windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
					layoutParams.x = displayMetrics.widthPixels - layoutParams.width;
					layoutParams.y = (displayMetrics.heightPixels / 2) - (layoutParams.height / 2);
					return;
				}
				suspendwindowService.getClass();
				break;
		}
	}
}
