/*
 * PortfolioExitItem subclass fixed to PositionKind.UNKNOWN, carrying no other data.
 */
package portfolio.model;

public final class UnknownPositionType extends PortfolioExitItem {
  public UnknownPositionType() {
    super(PositionKind.UNKNOWN);
  }
}
