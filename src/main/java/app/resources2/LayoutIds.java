package app.resources2;

/**
 * Resource ids of the LayoutIds table, from the app's R class.
 */
public abstract class LayoutIds {
    public static final int ACTIVITY_IMAGE_CAPTURE = R.layout.phonepe_verified_image_capture_activity;
    public static final int ACTIVITY_MEDIA_VIEWER = R.layout.activity_media_viewer;
    public static final int ACTIVITY_PV_WEB_VIEW = R.layout.activity_pv_web_view;
    public static final int FRAGMENT_CROP_IMAGE_VIEW = R.layout.fragment_crop_image_view;
    public static final int FRAGMENT_CROP_IMAGE_VIEW_DIALOG = R.layout.fragment_crop_image_view_dialog;
    public static final int FRAGMENT_PV_SELFIE = R.layout.fragment_pv_selfie;
    public static final int FRAGMENT_PV_STATUS = R.layout.fragment_pv_status;
    public static final int FRAGMENT_WEB_SDK = R.layout.fragment_web_sdk;
    public static final int ITEM_DOCUMENT_SELECTION = R.layout.item_document_selection;
    public static final int ITEM_INFO = R.layout.item_info;
    public static final int ITEM_KYC_SUMMARY_STEP = R.layout.item_kyc_summary_step;
    public static final int ITEM_PLACEHOLDER = R.layout.item_placeholder;
    public static final int LOTTIE_SUBMIT_LOADER = R.layout.lottie_submit_loader;
    public static final int MEDIA_UPLOAD_WIDGET = R.layout.media_upload_widget;
    public static final int NC_ADD_A_NEW_PRODUCT = R.layout.nc_add_a_new_product;
    public static final int NC_ALERT_BAR = R.layout.nc_alert_bar;
    public static final int NC_AUDIO_WIDGET = R.layout.nc_audio_widget;
    public static final int NC_CARD_CHECKBOX = R.layout.nc_card_checkbox;
    public static final int NC_CARD_INFO_BADGE = R.layout.nc_card_info_badge;
    public static final int NC_CONFIRMATION_V3_BOTTOM_SHEET = R.layout.nc_confirmation_v3_bottom_sheet;
    public static final int NC_DIALOG = R.layout.nc_dialog;
    public static final int NC_DOC_VERIFY_LIST_ITEM = R.layout.nc_doc_verify_list_item;
    public static final int NC_DOC_VERIFY_WIDGET = R.layout.nc_doc_verify_widget;
    public static final int NC_DRAW_SIGNATURE_WIDGET = R.layout.nc_draw_signature_widget;
    public static final int NC_ICON_ACTION_WIDGET = R.layout.nc_icon_action_widget;
    public static final int NC_INFO_LIST_BOTTOM_SHEET = R.layout.nc_info_list_bottom_sheet;
    public static final int NC_INFO_LIST_HEADER_ITEM = R.layout.nc_info_list_header_item;
    public static final int NC_INFO_LIST_ITEM = R.layout.nc_info_list_item;
    public static final int NC_ITEM_LIST_ROW = R.layout.nc_item_list_row;
    public static final int NC_KYC_SUMMARY_WIDGET = R.layout.nc_kyc_summary_widget;
    public static final int NC_LOTTIE = R.layout.nc_lottie;
    public static final int NC_MEDIA_WIDGET = R.layout.nc_media_widget;
    public static final int NC_POPUP_BUTTON = R.layout.nc_popup_button;
    public static final int NC_POPUP_BUTTON_V2 = R.layout.nc_popup_button_v2;
    public static final int NC_PRODUCT_LIST = R.layout.nc_product_list;
    public static final int NC_PRODUCT_LIST_ITEM = R.layout.nc_product_list_item;
    public static final int NC_PRODUCT_LIST_REFRESH = R.layout.nc_product_list_refresh;
    public static final int NC_SEARCHABLE_LIST = R.layout.nc_searchable_list;
    public static final int OTP_HURDLE_BOTTOMSHEET = R.layout.otp_hurdle_bottomsheet;
    public static final int PHONEPE_VERIFIED_CONTAINER_FRAGMENT = R.layout.phonepe_verified_container_fragment;
    public static final int PHONEPE_VERIFIED_IMAGE_CAPTURE_ACTIVITY = R.layout.phonepe_verified_image_capture_activity;
    public static final int PHONEPE_VERIFIED_MEDIA_VIEWER_ACTIVITY = R.layout.phonepe_verified_media_viewer_activity;
    public static final int PHONEPE_VERIFIED_REDIRECTION_ACTIVITY = R.layout.phonepe_verified_redirection_activity;
    public static final int PHONEPE_VERIFIED_SECTION_FRAGMENT = R.layout.phonepe_verified_section_fragment;
    public static final int PHONEPE_VERIFIED_SIGNATURE_CAPTURE_ACTIVITY = R.layout.phonepe_verified_signature_capture_activity;
    public static final int PHONEPE_VERIFIED_TOOLBAR = R.layout.phonepe_verified_toolbar;
    public static final int PV_FRAGMENT_PROGRESS_DIALOG = R.layout.pv_fragment_progress_dialog;
    public static final int PV_IMAGE_PICKER_LAYOUT = R.layout.pv_image_picker_layout;
    public static final int PV_NC_ACTION_WIDGET = R.layout.pv_nc_action_widget;
    public static final int WIDGET_INFO_LIST = R.layout.widget_info_list;
    public static final int bottomSheet = R.layout.bottom_sheet;
    public static final int cropImageView = R.layout.crop_image_view;
    public static final int dialogLayoutId = R.layout.dialog_layout_id;
    public static final int searchView = R.layout.search_view;
    public static final int signature_capture_activity = R.layout.phonepe_verified_signature_capture_activity;
    public static final int verified_toolbar = R.layout.phonepe_verified_toolbar;
}
