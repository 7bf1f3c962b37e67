package app.error;

/**
 * Callback for reporting an exception.
 */
public interface ErrorCallback {
  /**
   * Called with the exception to report.
   */
  void onError(Exception exception);
}
