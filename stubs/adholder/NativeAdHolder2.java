// Stand-in for GroMore's adn native ad list loader: the mediation load callback it was given.
package adholder;

import android.util.SparseArray;

import adn.AdnError;
import com.qq.e.comm.util.AdError;

import java.util.function.Function;

public class NativeAdHolder2 {
  public Function<SparseArray<Object>, Object> loadCallback;

  /** Tells the load callback the load failed: 60001 with the error under 50006. */
  public static void notifyLoadFail(NativeAdHolder2 holder, AdError adError) {
    if (holder.loadCallback != null) {
      SparseArray<Object> event = new SparseArray<>();
      event.put(-99999987, 60001);
      event.put(-99999985, null);
      event.put(50006, new AdnError(adError));
      holder.loadCallback.apply(event);
    }
  }
}
