package dimens;

/**
 * Styleable ids of the StyleableIds table, from the app's R class.
 */
public abstract class StyleableIds {
    public static final int[] legoRippleAnimation = R.styleable.LegoRippleAnimation;
    public static final int legoRippleAnimationHighlighted = R.styleable.LegoRippleAnimation_highlighted;
}
