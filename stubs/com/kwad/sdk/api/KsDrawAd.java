// Stand-in for the Kuaishou SDK's KsDrawAd (draw-feed ad): it serves no ad, so it has no view to give.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {
  public View getDrawView(Context context) {
    return null;
  }
}
