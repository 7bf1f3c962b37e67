/*
 * A final AnchorGateway subclass that adds only a no-argument constructor.
 */
package analytics.impl;

import anchors.AnchorGateway;

public final class WrappedResult extends AnchorGateway {
  public WrappedResult() {
    super();
  }
}
