// Stand-in for the Kuaishou SDK's KsFullScreenVideoAd (full-screen video ad): it keeps the listener it is given; no ad is served.
package com.kwad.sdk.api;

public class KsFullScreenVideoAd {
  public Object listener;

  public void setFullScreenVideoAdInteractionListener(Object listener) {
    this.listener = listener;
  }
}
