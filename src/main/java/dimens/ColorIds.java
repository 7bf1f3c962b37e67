package dimens;

/**
 * Fixed colour resource ids; the values must match the packaged resources.
 */
public abstract class ColorIds {
    public static final int primaryId = 2131558468;
    public static final int accentId = 2131558627;
}
