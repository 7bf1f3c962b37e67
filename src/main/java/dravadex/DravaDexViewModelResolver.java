package dravadex;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DravaDexViewModelResolver implements Factory {
  public static String resolveClassName() {
    // The result of checkNotNullFromProvides is cast to String, which throws if another type comes back.
    String className = Preconditions.checkNotNullFromProvides(DravaDexViewModelName.getClassName());
    return className;
  }
}
