/*
 * Holds one layout identifier as a compile-time int constant that the compiler copies into each
 * calling class.
 */
package app.resources4;

public abstract class LayoutIds {

  public static final int mainLayout = 2131165267;
}
