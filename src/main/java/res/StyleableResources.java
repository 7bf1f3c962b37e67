package res;

/**
 * Styleable ids of the StyleableResources table, from the app's R class.
 */
public abstract class StyleableResources {
    public static final int[] CustomFlowLayout = R.styleable.CustomFlowLayout;
    public static final int CustomFlowLayout_horizontalSpacing = R.styleable.CustomFlowLayout_horizontalSpacing;
    public static final int CustomFlowLayout_verticalSpacing = R.styleable.CustomFlowLayout_verticalSpacing;
}
