/*
 * Runtime-retained annotation with no elements of its own; it holds two enums, a refresh policy
 * and a data tier whose constants store their own names as strings.
 */
package app.cache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CacheStrategy {
  enum RefreshPolicy {
    AGGRESSIVE,
    KEEP_ME_UPDATED,
    ONLY_ON_APP_START
  }

  enum DataTier {
    LIVE_DATA("LIVE_DATA"),
    MODERATE_DATA("MODERATE_DATA"),
    DEFERRED_DATA("DEFERRED_DATA");

    private final String value;

    DataTier(String value) {
      this.value = value;
    }
  }
}
