// Stand-in for GroMore's adn native ad data handed to the mediation: the GDT ad, its event handler, and whether it was released.
package adn;

import adevent.AdEventHandler;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class NativeAdData {
  public boolean released;
  public AdEventHandler eventHandler;
  public NativeUnifiedADData adData;
}
