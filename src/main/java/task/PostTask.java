package task;

import android.os.Handler;

/**
 * A task waiting to be posted to its handler (CallbackDispatcher kind 4); when the handler runs it,
 * it runs its action, if one is set.
 */
public final class PostTask implements Runnable {
  public Handler handler;
  public Runnable action;

  @Override
  public void run() {
    if (action != null) {
      action.run();
    }
  }
}
