package resources3;

/**
 * String ids taken from R2 rather than R, fixed when the class is first loaded.
 */
public abstract class StringIds {
  public static final int buttonRes;
  public static final int errorRes;
  public static final int subtitleRes;
  public static final int titleRes;

  static {
    buttonRes = R2.string.hl_btn_cash_in_upi;
    errorRes = R2.string.hl_cash_in_unable_fetch_details;
    subtitleRes = R2.string.hl_cash_in_transfer_fund;
    titleRes = R2.string.hl_cash_available_for_trade;
  }
}
