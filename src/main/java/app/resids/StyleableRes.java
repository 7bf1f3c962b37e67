package app.resids;

/**
 * Styleable ids of the StyleableRes table, from the app's R class.
 */
public abstract class StyleableRes {
    public static final int[] ProgressButton = R.styleable.ProgressButton;
    public static final int text = R.styleable.ProgressButton_text;
    public static final int textSize = R.styleable.ProgressButton_textSize;
    public static final int allCaps = R.styleable.ProgressButton_allCaps;
    public static final int enabled = R.styleable.ProgressButton_enabled;
    public static final int useSecondBackground = R.styleable.ProgressButton_useSecondBackground;
    public static final int useFirstBackground = R.styleable.ProgressButton_useFirstBackground;
    public static final int typefaceStyle = R.styleable.ProgressButton_typefaceStyle;
    public static final int background = R.styleable.ProgressButton_background;
    public static final int backgroundColor = R.styleable.ProgressButton_backgroundColor;
    public static final int[] StepsViewIndicator = R.styleable.StepsViewIndicator;
    public static final int stepCount = R.styleable.StepsViewIndicator_stepCount;
}
