/*
 * Initializer whose start() registers a new StartupCallback as a factory with AnchorRegistry.
 */
package app.launch;

import anchors.AnchorRegistry;
import app.startup.Initializer;

public final class AppStarter implements Initializer {

  public AppStarter() {
  }

  @Override
  public void start() {
    AnchorRegistry.Companion.addFactory(new StartupCallback());
  }
}
