/*
 * One int theme attribute id as a compile-time constant, inlined into callers, so changing it
 * needs their recompile.
 */
package app.resources2;

public abstract class ThemeAttrs {
    public static final int themeAttr = 2130772011;
}
