// Stand-in for GroMore's Kuaishou interstitial ad loader: holds the Kuaishou ad it loaded (none is served).
package ksad;

import com.kwad.sdk.api.KsInterstitialAd;

public class InterstitialAdLoader {
  public KsInterstitialAd ad;
}
