// Stand-in for the crash-report SDK's network-state report: keeps the last availability (per scene)
// as pending state of the context, written on common.ContextHolder.flush().
package network;

import android.content.Context;

import common.ContextHolder;

public final class NetworkStatus {
  private final int scene;
  public Context context;

  public NetworkStatus(int scene) {
    this.scene = scene;
  }

  public void report(boolean available) {
    ContextHolder holder = ContextHolder.of(context);
    holder.put("network_available_" + scene, available);
    holder.put("network_time_" + scene, System.currentTimeMillis());
  }
}
