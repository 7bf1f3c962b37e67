/*
 * Immutable value holding one on/off flag, with equality, hashing and text form all based on that
 * flag alone.
 */
package portfolio.positions;

public final class PortfolioOpenOrderState {
  private final boolean isOn;

  public PortfolioOpenOrderState(boolean isOn) {
    super();
    this.isOn = isOn;
  }

  public final boolean isOn() {
    return this.isOn;
  }

  @Override
  public String toString() {
    // The text label reads PortfolioOpenOrderStateVM rather than the class name; for true it
    // prints PortfolioOpenOrderStateVM(isOn=true).
    return "PortfolioOpenOrderStateVM(isOn=" + this.isOn + ')';
  }

  @Override
  public int hashCode() {
    // Hash is 1 for on and 0 for off, which stays consistent with equals comparing only the flag.
    return this.isOn ? 1 : 0;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof PortfolioOpenOrderState)) {
      return false;
    } else {
      PortfolioOpenOrderState that = (PortfolioOpenOrderState) other;
      return this.isOn == that.isOn;
    }
  }
}
