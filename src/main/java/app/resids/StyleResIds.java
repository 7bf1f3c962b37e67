/*
 * Keeps two raw style resource ids as int constants.
 */
package app.resids;

public abstract class StyleResIds {
    public static final int firstStyleId = 2132017492;
    public static final int secondStyleId = 2132017493;
}
