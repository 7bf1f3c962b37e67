/*
 * Returns a constant string: the fully qualified WithdrawMoneyViewModel class name.
 */
package app.withdraw;

public abstract class WithdrawMoneyClassNameHolder
{
     public static String withdrawMoneyClassName()
     {
          return "com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyViewModel";
     }
}
