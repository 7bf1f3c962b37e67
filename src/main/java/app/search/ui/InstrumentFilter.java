/*
 * Six instrument filters, each holding a label and an id string; only the id has a getter, so the
 * label is never read here.
 */
package app.search.ui;

public enum InstrumentFilter {
  All("All", "ALL"),
  Stocks("Stocks", "EQUITY"),
  Futures("Futures", "FUTURES"),
  Options("Options", "OPTIONS"),
  ETF("ETF", "ETF"),
  Index("Index", "INDEX");

  private final String label;
  private final String id;

  private InstrumentFilter(String label, String id) {
    this.label = label;
    this.id = id;
  }

  public final String getId() {
    return this.id;
  }
}
