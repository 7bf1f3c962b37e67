package app.indexgroup;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class IndexWidgetNameResolver implements Factory {
  /**
   * Passes the constant name through Preconditions.checkNotNull. The literal is never null.
   */
  public static String resolveIndexWidgetViewModelName() {
    return Preconditions.checkNotNull(IndexWidgetNames.getIndexWidgetViewModelName());
  }
}
