// Stand-in for GroMore's adn native/banner loader: the mediation listener it was given, the banner view, and the ad it made.
package adn;

import android.util.SparseArray;
import android.view.View;

import com.qq.e.comm.util.AdError;

import java.util.function.Function;

public class NativeAdLoader {
  public Function<SparseArray<Object>, Object> listener;
  public View bannerView;
  public NativeAdHolder ad;

  /** Tells the loader's listener the load failed: 60001 with the error under 50006. */
  public static void notifyLoadFailed(NativeAdLoader loader, AdError adError) {
    if (loader.listener != null) {
      SparseArray<Object> event = new SparseArray<>();
      event.put(-99999987, 60001);
      event.put(-99999985, null);
      event.put(50006, new AdnError(adError));
      loader.listener.apply(event);
    }
  }
}
