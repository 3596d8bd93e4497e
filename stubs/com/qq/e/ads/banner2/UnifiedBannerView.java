// Stand-in for the GDT SDK's UnifiedBannerView; it never loads an ad, so it has no price (-1) and no price level.
package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {
  public UnifiedBannerView(Context context) {
    super(context);
  }

  public int getECPM() {
    return -1;
  }

  public String getECPMLevel() {
    return null;
  }
}
