package app.ad.bridge;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmap cache sized in bytes (AdBridgeListener.getInstance gives it an eighth of the max heap).
 */
public final class BitmapLruCache extends LruCache<String, Bitmap> {
  public BitmapLruCache(int maxBytes) {
    super(maxBytes);
  }

  @Override
  protected int sizeOf(String key, Bitmap value) {
    // Entries are weighed in bytes, so maxBytes caps pixel memory rather than the number of
    // bitmaps.
    return value.getByteCount();
  }
}
