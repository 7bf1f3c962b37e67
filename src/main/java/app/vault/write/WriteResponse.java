/*
 * Immutable result holding one success flag. Equality depends only on that flag, so any two
 * successful responses are equal, and hashCode gives 1 for true and 0 for false to stay consistent
 * with equals.
 */
package app.vault.write;

public final class WriteResponse {

  private final boolean success;

  public WriteResponse(final boolean success) {
    this.success = success;
  }

  public final boolean getSuccess() {
    return success;
  }

  @Override
  public boolean equals(final Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof WriteResponse)) {
      return false;
    }
    final WriteResponse objects = (WriteResponse) other;
    if (success != objects.success) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return success ? 1 : 0;
  }

  @Override
  public String toString() {
    return "ChimeraWriteResponse(success=" + success + ")";
  }
}
