package app.withdraw;

import it0.d_2;
import it0.g_2;

public abstract class WithdrawMoneyClassNameProvider implements d_2
{
     public static String resolveWithdrawMoneyClassName()
     {
          // Returns the same literal on every call; nothing is cached.
          return g_2.d(WithdrawMoneyClassNameHolder.withdrawMoneyClassName());
     }
}
