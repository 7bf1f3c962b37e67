/*
 * Declares four no-argument hooks for start, stop, resume and pause.
 */
package app.common.ui;

public interface LifecycleCallbacks {
  void onStart();

  void onStop();

  void onResume();

  void onPause();
}
