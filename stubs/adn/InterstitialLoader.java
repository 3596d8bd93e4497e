// Stand-in for GroMore's adn interstitial loader (same members as AdLoader).
package adn;

public class InterstitialLoader extends AdLoader {
}
