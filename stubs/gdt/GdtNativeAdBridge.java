// Stand-in for GroMore's GDT native ad bridge.
package gdt;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;

public class GdtNativeAdBridge extends MediationBaseAdBridge {
}
