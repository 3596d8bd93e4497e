// Stand-in for GroMore's mediation loader an adapter reports load results to; its listener gets 60000 (ad under 50005) or 60001 (error under 50006), the codes the adn branches use.
package mediation;

import android.util.SparseArray;

import com.qq.e.comm.util.AdError;

import java.util.function.Function;

public class MediationAdLoader {
  public Function<SparseArray<Object>, Object> listener;
  public boolean clientBidding;
  public boolean multiBidding;

  public boolean isClientBidding() {
    return clientBidding;
  }

  public boolean isMultiBidding() {
    return multiBidding;
  }

  public void notifyAdSuccess(Object ad, Object mediationAd) {
    SparseArray<Object> event = new SparseArray<>();
    event.put(-99999987, 60000);
    event.put(-99999985, null);
    event.put(50005, ad);
    deliver(event);
  }

  public void notifyAdFailed(int code, String msg) {
    SparseArray<Object> event = new SparseArray<>();
    event.put(-99999987, 60001);
    event.put(-99999985, null);
    event.put(50006, new AdError(code, msg));
    deliver(event);
  }

  private void deliver(SparseArray<Object> event) {
    if (listener != null) {
      listener.apply(event);
    }
  }
}
