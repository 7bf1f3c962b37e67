/*
 * Two int style resource ids as compile-time constants, which callers inline, so a new value needs
 * their recompile.
 */
package app.resources2;

public abstract class StyleRes {
    public static final int stylePrimary = 2132017463;
    public static final int styleSecondary = 2132018383;
}
