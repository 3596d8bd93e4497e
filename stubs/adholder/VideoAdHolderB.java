// Stand-in for GroMore's adn native express video ad (same members as VideoAdHolderA).
package adholder;

public class VideoAdHolderB extends VideoAdHolderA {
}
