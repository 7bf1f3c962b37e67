package j21;

/**
 * Dimension ids of the section card view, from the app's R class.
 */
public abstract class Dimens {
    public static final int cardElevation = R.dimen.section_card_elevation;
    public static final int cardVerticalPadding = R.dimen.section_card_vertical_padding;
    public static final int cardHorizontalPadding = R.dimen.section_card_horizontal_padding;
}
