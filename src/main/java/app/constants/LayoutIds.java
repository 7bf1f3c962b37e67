package app.constants;

/**
 * Resource ids of the LayoutIds table, from the app's R class.
 */
public abstract class LayoutIds {
    public static final int GENERIC_DIALOG_CTA = R.layout.generic_dialog_cta;
    public static final int LAYOUT_GENERIC_DIALOG_SHADOW = R.layout.layout_generic_dialog_shadow;
    public static final int LINE_SEPERATOR = R.layout.line_seperator;
    public static final int NC_BOTTOM_SHEET_BLOCKER = R.layout.nc_bottom_sheet_blocker;
    public static final int SECTION_BOTTOM_BUTTON = R.layout.section_bottom_button;
    public static final int SECTION_BOTTOM_BUTTON_V2 = R.layout.section_bottom_button_v2;
    public static final int SECTION_BOTTOM_CONTAINER = R.layout.section_bottom_container;
    public static final int SECTION_FIELD_GROUP_CONTAINER = R.layout.section_field_group_container;
    public static final int SECTION_FIELD_GROUP_CONTAINER_CARD = R.layout.section_field_group_container_card;
    public static final int SECTION_INFO_BOTTOM_BUTTON = R.layout.section_info_bottom_button;
    public static final int SECTION_INFO_CHECKBOX_BOTTOM_BUTTON = R.layout.section_info_checkbox_bottom_button;
    public static final int SECTION_INLINE_BOTTOM_BUTTON = R.layout.section_inline_bottom_button;
    public static final int SECTION_STICKY_FIELD_CONTAINER = R.layout.section_sticky_field_container;
    public static final int SECTION_TITLE = R.layout.section_title;
    public static final int sectionInfoBottomButton = R.layout.section_info_bottom_button;
}
