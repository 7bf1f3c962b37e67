/*
 * Returns a constant string: the fully qualified WithdrawMoneyDetailsViewModel class name.
 */
package app.withdraw;

public abstract class WithdrawMoneyDetailsClassNameHolder
{
     public static String withdrawMoneyDetailsClassName()
     {
          return "com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyDetailsViewModel";
     }
}
