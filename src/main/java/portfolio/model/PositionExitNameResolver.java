package portfolio.model;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class PositionExitNameResolver implements Factory {
  /**
   * Passes the constant name through Preconditions.checkNotNull. The literal is never null.
   */
  public static String resolvePositionExitViewModelName() {
    return Preconditions.checkNotNull(PositionExitNames.getPositionExitViewModelName());
  }
}
