package dravadex;

import it0.d_2;
import it0.g_2;

public abstract class DravaDexViewModelResolver implements d_2 {
  public static String resolveClassName() {
    // The result of g_2.d is cast to String, which throws if another type comes back.
    String className = (String) g_2.d(DravaDexViewModelName.getClassName());
    return className;
  }
}
