// Stand-in for GroMore's GDT video ad holder; only its log tag is used.
package mediation;

public class VideoAdHolder {
  public String tag;
}
