// Stand-in for GroMore's adn error (EventDispatcher's name for AdnError).
package adn;

import com.qq.e.comm.util.AdError;

public class AdErrorInfo extends AdnError {
  public AdErrorInfo(AdError adError) {
    super(adError);
  }
}
