// Stand-in for the ad adapter's splash provider: shows a splash ad in the container, or the listener goes on to main.
package splash;

import android.widget.FrameLayout;

import app.ad.bridge.AdBridgeListener;
import stark.common.core.splash.ADBaseSplashActivity;

public interface SplashAdProvider {
  void showSplash(ADBaseSplashActivity activity, FrameLayout container, String adId, AdBridgeListener listener);

  boolean isAvailable();
}
