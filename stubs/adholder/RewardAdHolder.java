// Stand-in for GroMore's adn native ad made per loaded GDT ad: the GDT ad, its video listener, whether it was shown.
package adholder;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public class RewardAdHolder extends VideoAdHolderA {
  public boolean shown;
  public NativeADMediaListener mediaListener;
  public NativeUnifiedADData adData;
}
