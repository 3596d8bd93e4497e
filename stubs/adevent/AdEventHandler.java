// Stand-in for GroMore's adn native ad event handler: the ad data it serves and the kind of ad (10 native, 11 feed).
package adevent;

public class AdEventHandler {
  public final Object adData;
  public final int kind;

  public AdEventHandler(Object adData, int kind) {
    this.adData = adData;
    this.kind = kind;
  }
}
