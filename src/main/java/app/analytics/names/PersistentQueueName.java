/*
 * Singleton whose only method always returns the fixed string PersistentQueue.
 */
package app.analytics.names;

public final class PersistentQueueName {
  public static final PersistentQueueName INSTANCE = new PersistentQueueName();

  private PersistentQueueName() {
  }

  public final String getName() {
    return "PersistentQueue";
  }
}
