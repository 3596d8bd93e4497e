// Stand-in for GroMore's Kuaishou reward video ad loader: holds the Kuaishou ad it loaded (none is served).
package ksad;

import com.kwad.sdk.api.KsRewardVideoAd;

public class RewardVideoLoader {
  public KsRewardVideoAd ad;
}
