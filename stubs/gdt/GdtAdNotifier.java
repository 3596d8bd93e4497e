// Stand-in for GroMore's GDT ad notifier (EventDispatcher's name for mediation.AdEventNotifier).
package gdt;

import mediation.AdEventNotifier;

public class GdtAdNotifier extends AdEventNotifier {
}
