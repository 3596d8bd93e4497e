// Stand-in for the Kuaishou SDK's KsInterstitialAd (interstitial ad): it keeps the listener it is given; no ad is served.
package com.kwad.sdk.api;

public class KsInterstitialAd {
  public Object listener;

  public void setAdInteractionListener(Object listener) {
    this.listener = listener;
  }
}
