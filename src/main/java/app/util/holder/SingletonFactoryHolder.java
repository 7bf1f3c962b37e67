/*
 * Holds a singleton instance; its static createDelegate returns a new Sha256Hasher on every call.
 */
package app.util.holder;

public final class SingletonFactoryHolder {
  public static final SingletonFactoryHolder INSTANCE = new SingletonFactoryHolder();

  private SingletonFactoryHolder() {
  }

  public static final Hasher createDelegate() {
    return new Sha256Hasher();
  }
}
