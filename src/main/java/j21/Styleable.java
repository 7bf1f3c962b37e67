package j21;

/**
 * The section card view's styleable attributes, from the app's R class.
 */
public abstract class Styleable {
    public static final int[] SectionCardView = R.styleable.SectionCardView;
    public static final int cornerType = R.styleable.SectionCardView_cornerType;
    public static final int customPadding = R.styleable.SectionCardView_customPadding;
    public static final int useCustomBackground = R.styleable.SectionCardView_useCustomBackground;
    public static final int customBackground = R.styleable.SectionCardView_customBackground;
}
