package app.network4;

import injection.FieldInjector;
import storage.prefs.NetworkConfigPrefs;

public abstract class ChecksumInjector implements FieldInjector {
  /**
   * Sets checksumConfig, which doIntercept reads on every checksummed call.
   */
  public static void injectChecksumConfig(ChecksumInterceptor instance,
      NetworkConfigPrefs value) {
    instance.checksumConfig = value;
  }
}
