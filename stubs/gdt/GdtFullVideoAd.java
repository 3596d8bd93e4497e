// Stand-in for GroMore's GDT full-screen video ad bridge.
package gdt;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;

public class GdtFullVideoAd extends MediationBaseAdBridge {
}
