/*
 * Immutable value recording whether the detailed portfolio view is shown, with a derived view name
 * and equality based on the flag alone.
 */
package portfolio.positions;

public final class PortfolioViewFilter {
  private final boolean showDetailedView;

  public PortfolioViewFilter(boolean showDetailedView) {
    super();
    this.showDetailedView = showDetailedView;
  }

  public final boolean getShowDetailedView() {
    return this.showDetailedView;
  }

  /**
   * Maps the flag to a name: true gives detailedView, false gives summaryView.
   */
  public final String getViewName() {
    return this.showDetailedView ? "detailedView" : "summaryView";
  }

  @Override
  public String toString() {
    return "PortfolioViewFilterVM(showDetailedView=" + this.showDetailedView + ')';
  }

  @Override
  public int hashCode() {
    // Hash is 1 or 0 from the flag, consistent with equals, which compares only that flag.
    return this.showDetailedView ? 1 : 0;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof PortfolioViewFilter)) {
      return false;
    } else {
      PortfolioViewFilter that = (PortfolioViewFilter) other;
      return this.showDetailedView == that.showDetailedView;
    }
  }
}
