/*
 * Static setter that stores the network config preferences into a ChecksumInterceptor's public
 * checksumConfig field.
 */
package app.network4;

import dagger.MembersInjector;
import storage.prefs.NetworkConfigPrefs;

public abstract class ChecksumInjector implements MembersInjector {
  public static void injectChecksumConfig(ChecksumInterceptor instance,
      NetworkConfigPrefs value) {
    instance.checksumConfig = value;
  }
}
