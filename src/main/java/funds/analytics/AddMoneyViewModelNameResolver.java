package funds.analytics;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class AddMoneyViewModelNameResolver implements Factory {
  /**
   * Passes the constant name through Preconditions.checkNotNull. The literal is never null.
   */
  public static String resolveAddMoneyViewModelName() {
    return Preconditions.checkNotNull(AddMoneyViewModelNames.getAddMoneyViewModelName());
  }
}
