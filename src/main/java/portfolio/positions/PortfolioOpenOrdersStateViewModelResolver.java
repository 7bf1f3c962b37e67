package portfolio.positions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PortfolioOpenOrdersStateViewModelResolver implements Factory {
  public static String resolveClassName() {
    // The checkNotNullFromProvides result is cast to String, which throws for any other type.
    String className = Preconditions.checkNotNullFromProvides(PortfolioOpenOrdersStateViewModelName.getClassName());
    return className;
  }
}
