package j21;

/**
 * Drawable ids of the section card view's four corner types, from the app's R class.
 */
public abstract class Drawables {
    public static final int cornerType0 = R.drawable.section_card_corner_type_0;
    public static final int cornerType1 = R.drawable.section_card_corner_type_1;
    public static final int cornerType2 = R.drawable.section_card_corner_type_2;
    public static final int cornerType3 = R.drawable.section_card_corner_type_3;
}
