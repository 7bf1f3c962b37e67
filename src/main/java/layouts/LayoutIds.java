package layouts;

/**
 * Resource ids of the section form widgets' layouts (obsavex), from the app's R class.
 */
public abstract class LayoutIds {
    public static final int LOADER_ROW = R.layout.loader_row;
    public static final int NC_BOTTOM_LIST = R.layout.nc_bottom_list;
    public static final int NC_BOTTOM_SHEET_DESCRIPTION = R.layout.nc_bottom_sheet_description;
    public static final int NC_CHECKBOX = R.layout.nc_checkbox;
    public static final int NC_DATE = R.layout.nc_date;
    public static final int NC_DISCLAIMER = R.layout.nc_disclaimer;
    public static final int NC_DISCLAIMER_ROW_ITEM = R.layout.nc_disclaimer_row_item;
    public static final int NC_DIVIDER = R.layout.nc_divider;
    public static final int NC_DOCUMENT_NUMBER_FIELD = R.layout.nc_document_number_field;
    public static final int NC_DROPDOWN_ROW = R.layout.nc_dropdown_row;
    public static final int NC_DROP_DOWN = R.layout.nc_drop_down;
    public static final int NC_ERROR = R.layout.nc_error;
    public static final int NC_FORM_EDIT_TEXT = R.layout.nc_form_edit_text;
    public static final int NC_GENERIC_IMAGE = R.layout.nc_generic_image;
    public static final int NC_LINEAR_PROGRESS_BAR = R.layout.nc_linear_progress_bar;
    public static final int NC_MULTI_BUTTON_FLOW_WIDGET = R.layout.nc_multi_button_flow_widget;
    public static final int NC_PROGRESS_TIMELINE = R.layout.nc_progress_timeline;
    public static final int NC_RADIO_BUTTON = R.layout.nc_radio_button;
    public static final int NC_RICH_CHECKBOX = R.layout.nc_rich_checkbox;
    public static final int NC_RICH_LABEL = R.layout.nc_rich_label;
    public static final int NC_STYLE_LABEL_WIDGET = R.layout.nc_style_label_widget;
    public static final int NC_TOOLTIP_VIEW_WIDGET = R.layout.nc_tooltip_view_widget;
    public static final int WIDGET_DATE_V2 = R.layout.widget_date_v2;
    public static final int WIDGET_DROPDOWN_V2 = R.layout.widget_dropdown_v2;
    public static final int WIDGET_FORM_V2 = R.layout.widget_form_v2;
}
