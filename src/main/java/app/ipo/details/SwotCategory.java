package app.ipo.details;

/**
 * Drawable ids of the IPO details sections: the issue logo's placeholder, the strength and
 * weakness markers of the SWOT card, and one icon per objective of the issue.
 */
public abstract class SwotCategory {
    public static final int logoPlaceholder = R.drawable.ipo_logo_placeholder;
    public static final int STRENGTH_ICON = R.drawable.ic_success;
    public static final int WEAKNESS_ICON = R.drawable.ic_warning;
    public static final int firstObjectiveIcon = R.drawable.ic_details;
    public static final int secondObjectiveIcon = R.drawable.ic_document;
    public static final int thirdObjectiveIcon = R.drawable.ic_info;
    public static final int fourthObjectiveIcon = R.drawable.ic_action;
    public static final int fifthObjectiveIcon = R.drawable.ic_bar;
}
