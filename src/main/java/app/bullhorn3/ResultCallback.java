/*
 * Callback with a single method that receives an AnchorGateway result.
 */
package app.bullhorn3;

import anchors.AnchorGateway;

public interface ResultCallback {
  void onResult(
      AnchorGateway result
  );
}
