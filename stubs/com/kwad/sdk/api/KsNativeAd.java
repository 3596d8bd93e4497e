// Stand-in for the Kuaishou SDK's KsNativeAd (native ad): it keeps the listener it is given; no ad is served.
package com.kwad.sdk.api;

public class KsNativeAd {
  public Object listener;

  public void setVideoPlayListener(Object listener) {
    this.listener = listener;
  }
}
