// Stand-in for GroMore's adn native express ad (same members as NativeUnifiedAd).
package adn;

public class NativeExpressAd extends NativeUnifiedAd {
}
