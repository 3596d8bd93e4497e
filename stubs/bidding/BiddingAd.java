// Stand-in for GroMore's Kuaishou bidding ad: the Kuaishou ad and its price; a win notice records the winning price.
package bidding;

public class BiddingAd {
  public KsBidAd ksAd;
  public double cpm;

  /** The Kuaishou side of the bid. */
  public static class KsBidAd {
    /** The price of the last win notice; -1 before any. */
    public int winPrice = -1;

    public void sendWinNotification(int price) {
      winPrice = price;
    }
  }
}
