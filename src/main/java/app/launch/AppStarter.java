package app.launch;

import anchor.CallbackRegistry;
import startup.Initializer;

public final class AppStarter implements Initializer {

  public AppStarter() {
  }

  @Override
  public void start() {
    // Each call to start registers a fresh StartupCallback, so two calls register two.
    CallbackRegistry.INSTANCE.register(new StartupCallback());
  }
}
