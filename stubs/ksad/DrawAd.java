// Stand-in for GroMore's Kuaishou draw-feed ad: builds its view from the Kuaishou ad and keeps the rendered size.
package ksad;

import android.content.Context;
import android.util.SizeF;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;

import java.lang.ref.WeakReference;

public class DrawAd {
  public KsDrawAd ksDrawAd;
  public WeakReference<Context> contextRef;
  public View drawView;
  public SizeF size;
  /** The size reported by the last successful render; null until then. */
  public SizeF renderedSize;

  public void notifyRenderSuccess(float width, float height) {
    renderedSize = new SizeF(width, height);
  }
}
