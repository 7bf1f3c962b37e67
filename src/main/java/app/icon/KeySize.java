/*
 * Three key sizes, 32, 24 and 16, each readable through getSize.
 */
package app.icon;

public enum KeySize {
  THIRTY_TWO(32),
  TWENTY_FOUR(24),
  SIXTEEN(16);

  private final int size;

  KeySize(int size) {
    this.size = size;
  }

  public final int getSize() {
    return size;
  }
}
