package click;

import android.view.View;

/**
 * Title bar listener: left (back) button, title, right button.
 */
public interface ClickListener {
  void onLeftClick(View view);

  void onTitleClick(View view);

  void onRightClick(View view);
}
