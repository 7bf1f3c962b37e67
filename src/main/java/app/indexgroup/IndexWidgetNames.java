/*
 * Returns the fully qualified IndexWidgetViewModel class name as a constant.
 */
package app.indexgroup;

public abstract class IndexWidgetNames {
  public static String getIndexWidgetViewModelName() {
    return "com.valdano.markets.viewmodel.IndexWidgetViewModel";
  }
}
