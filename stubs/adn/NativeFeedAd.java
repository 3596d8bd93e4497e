// Stand-in for GroMore's adn native feed ad (same members as NativeUnifiedAd).
package adn;

public class NativeFeedAd extends NativeUnifiedAd {
}
