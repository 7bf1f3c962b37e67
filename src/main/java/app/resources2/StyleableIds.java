package app.resources2;

/**
 * Styleable ids of the StyleableIds table, from the app's R class.
 */
public abstract class StyleableIds {
    public static final int[] cropImageView = R.styleable.CropImageView;
    public static final int cropImageViewBlurDetection = R.styleable.CropImageView_blurDetection;
    public static final int[] documentImageOutlineView = R.styleable.DocumentImageOutlineView;
    public static final int documentImageOutlineViewTitle = R.styleable.DocumentImageOutlineView_outlineTitle;
}
