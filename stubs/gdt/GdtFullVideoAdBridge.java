// Stand-in for GroMore's GDT full-screen video ad bridge (EventDispatcher's name for GdtFullVideoAd).
package gdt;

public class GdtFullVideoAdBridge extends GdtFullVideoAd {
}
