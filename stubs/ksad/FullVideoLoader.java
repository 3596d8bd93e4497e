// Stand-in for GroMore's Kuaishou full-screen video ad loader: holds the Kuaishou ad it loaded (none is served).
package ksad;

import com.kwad.sdk.api.KsFullScreenVideoAd;

public class FullVideoLoader {
  public KsFullScreenVideoAd ad;
}
