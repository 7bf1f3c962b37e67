package app.constants;

/**
 * Resource ids of the ViewIds table, from the app's R class.
 */
public abstract class ViewIds {
    public static final int badgeContainer = R.id.badgeContainer;
    public static final int button = R.id.button;
    public static final int cardView = R.id.cardView;
    public static final int checkBox = R.id.checkBox;
    public static final int container = R.id.container;
    public static final int divider = R.id.divider;
    public static final int firstRow = R.id.firstRow;
    public static final int firstRowDivider = R.id.firstRowDivider;
    public static final int fourthRow = R.id.fourthRow;
    public static final int label = R.id.label;
    public static final int leftRow = R.id.leftRow;
    public static final int progressBar = R.id.progressBar;
    public static final int rightRow = R.id.rightRow;
    public static final int scrollView = R.id.scrollView;
    public static final int secondRow = R.id.secondRow;
    public static final int sectionDivider = R.id.sectionDivider;
    public static final int tagsLayout = R.id.tagsLayout;
    public static final int thirdRow = R.id.thirdRow;
}
