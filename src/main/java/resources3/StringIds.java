/*
 * Four string resource ids, one each for the button, error, subtitle and title.
 */
package resources3;

import com.valdano.veldevia.R;

/**
 * String ids, fixed when the class is first loaded.
 */
public abstract class StringIds {
  public static final int buttonRes;
  public static final int errorRes;
  public static final int subtitleRes;
  public static final int titleRes;

  static {
    // Each field takes a single R.string id, and first use of any field runs this block.
    buttonRes = R.string.hl_btn_cash_in_upi;
    errorRes = R.string.hl_cash_in_unable_fetch_details;
    subtitleRes = R.string.hl_cash_in_transfer_fund;
    titleRes = R.string.hl_cash_available_for_trade;
  }
}
