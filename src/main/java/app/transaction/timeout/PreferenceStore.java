package app.transaction.timeout;

import kotlin.jvm.functions.Function1;

import yx0.d_2;

/**
 * Setters for the enabled flag, the duration and the callback, plus a d_2 looked up by string key.
 */
public interface PreferenceStore {

  void setEnabled(
      boolean data
  );

  void setDuration(
      long duration
  );

  void setCallback(
      Function1 data
  );

  d_2 getFlow(
      String key
  );
}
