// Stand-in for the Kuaishou SDK's KsRewardVideoAd (reward video ad): it keeps the listener it is given; no ad is served.
package com.kwad.sdk.api;

public class KsRewardVideoAd {
  public Object listener;

  public void setRewardAdInteractionListener(Object listener) {
    this.listener = listener;
  }
}
