// Stand-in for GroMore's ad bridge that tells the mediation ad of clicks and shows (1009 click, 1008 show, as the inline GDT branches send).
package mediation;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.kwad.components.ad.c_2;

public class AdEventNotifier extends MediationBaseAdBridge {
  public void notifyOnClickAd() {
    notifyEvent(1009);
  }

  public void notifyOnShowAd() {
    notifyEvent(1008);
  }

  private void notifyEvent(int code) {
    if (mGMAd != null) {
      SparseArray<Object> event = new SparseArray<>();
      c_2.k(code, event, -99999987, -99999985, Void.class);
      mGMAd.apply(event);
    }
  }
}
