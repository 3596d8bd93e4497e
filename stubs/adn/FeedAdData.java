// Stand-in for GroMore's adn feed ad data (same members as NativeAdData).
package adn;

public class FeedAdData extends NativeAdData {
}
