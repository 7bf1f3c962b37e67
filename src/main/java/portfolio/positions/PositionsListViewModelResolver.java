package portfolio.positions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PositionsListViewModelResolver implements Factory {
  public static String resolveClassName() {
    // The checkNotNullFromProvides result is cast to String, which throws for any other type.
    String className = Preconditions.checkNotNullFromProvides(PositionsListViewModelName.getClassName());
    return className;
  }
}
