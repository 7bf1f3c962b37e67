/*
 * Returns WithdrawMoneyDetailsClassNameHolder's class name through Dagger's provides-method check,
 * which throws NullPointerException on a null value.
 */
package app.withdraw;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class WithdrawMoneyDetailsClassNameProvider implements Factory
{
     public static String resolveWithdrawMoneyDetailsClassName()
     {
          return Preconditions.checkNotNullFromProvides(WithdrawMoneyDetailsClassNameHolder.withdrawMoneyDetailsClassName());
     }
}
