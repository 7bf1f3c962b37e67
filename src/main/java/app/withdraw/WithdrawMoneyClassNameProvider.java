/*
 * Returns WithdrawMoneyClassNameHolder's class name after Dagger's provides-method check, which
 * throws if the value is null.
 */
package app.withdraw;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class WithdrawMoneyClassNameProvider implements Factory
{
     public static String resolveWithdrawMoneyClassName()
     {
          return Preconditions.checkNotNullFromProvides(WithdrawMoneyClassNameHolder.withdrawMoneyClassName());
     }
}
