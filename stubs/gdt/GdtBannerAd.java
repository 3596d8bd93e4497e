// Stand-in for GroMore's GDT banner ad bridge: the banner view, its loader, and whether load success/failure was already reported.
package gdt;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.banner2.UnifiedBannerView;

import mediation.MediationAdLoader;

public class GdtBannerAd extends MediationBaseAdBridge {
  public boolean callbackDone;
  public UnifiedBannerView bannerView;
  public Loader loader;

  /** The GDT banner loader; it reports to the mediation loader that asked for the ad. */
  public static class Loader {
    public MediationAdLoader mediationLoader;
  }
}
