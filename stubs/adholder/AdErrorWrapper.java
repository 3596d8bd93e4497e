// Stand-in for GroMore's adn error (CallbackDispatcher's name for adn.AdnError).
package adholder;

import adn.AdnError;

import com.qq.e.comm.util.AdError;

public class AdErrorWrapper extends AdnError {
  public AdErrorWrapper(AdError adError) {
    super(adError);
  }
}
