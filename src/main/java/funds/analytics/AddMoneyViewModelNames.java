/*
 * Returns the fully qualified AddMoneyViewModel class name as a constant.
 */
package funds.analytics;

public abstract class AddMoneyViewModelNames {
  public static String getAddMoneyViewModelName() {
    return "com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.AddMoneyViewModel";
  }
}
