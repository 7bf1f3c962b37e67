/*
 * Returns the fully qualified MarketNewsViewModel class name as a constant.
 */
package app.indexgroup;

public abstract class MarketNewsNames {
  public static String getMarketNewsViewModelName() {
    return "com.valdano.markets.viewmodel.MarketNewsViewModel";
  }
}
