package app.transaction.timeout;

import app.function.l_2;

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
      l_2 data
  );

  d_2 getFlow(
      String key
  );
}
