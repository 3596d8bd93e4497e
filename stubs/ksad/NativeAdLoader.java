// Stand-in for GroMore's Kuaishou native ad loader: holds the Kuaishou ad it loaded (none is served).
package ksad;

import com.kwad.sdk.api.KsNativeAd;

public class NativeAdLoader {
  public KsNativeAd ad;
}
