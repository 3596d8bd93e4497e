// Stand-in for GroMore's adn native video ad: its mediation callback; a video click goes to it as 60004.
package adholder;

import android.util.SparseArray;

import com.kwad.components.ad.c_2;

import java.util.function.Function;

public class VideoAdHolderA {
  public Function<SparseArray<Object>, Object> callback;

  public void notifyVideoClicked() {
    if (callback != null) {
      SparseArray<Object> event = new SparseArray<>();
      c_2.k(60004, event, -99999987, -99999985, Void.class);
      callback.apply(event);
    }
  }
}
