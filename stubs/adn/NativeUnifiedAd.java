// Stand-in for GroMore's adn native unified ad: its mediation listener; a click goes to it as 60004.
package adn;

import android.util.SparseArray;

import com.kwad.components.ad.c_2;

import java.util.function.Function;

public class NativeUnifiedAd {
  public Function<SparseArray<Object>, Object> listener;

  public void notifyClick() {
    if (listener != null) {
      SparseArray<Object> event = new SparseArray<>();
      c_2.k(60004, event, -99999987, -99999985, Void.class);
      listener.apply(event);
    }
  }
}
