// Stand-in for GroMore's custom-adapter (adn) error: the code and message of a GDT error (-1 and null when there is none).
package adn;

import com.qq.e.comm.util.AdError;

public class AdnError {
  public final int code;
  public final String message;

  public AdnError(AdError adError) {
    code = adError != null ? adError.getErrorCode() : -1;
    message = adError != null ? adError.getErrorMsg() : null;
  }
}
