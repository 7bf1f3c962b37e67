package portfolio.positions;

import it0.d_2;
import it0.g_2;

public abstract class PortfolioViewFilterViewModelResolver implements d_2 {
  public static String resolveClassName() {
    // The g_2.d result is cast to String, which throws for any other type.
    String className = (String) g_2.d(PortfolioViewFilterViewModelName.getClassName());
    return className;
  }
}
