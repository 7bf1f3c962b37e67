/*
 * Turns a layout resource id and its inflated root view into the matching ViewDataBinding object
 * for the 48 layouts this module knows, and lists the mappers of other modules it depends on. A
 * static SparseIntArray, filled once when the class loads, translates each LayoutIds constant into
 * a small local number from 1 to 48. The single-view getDataBinder switches on that number. Before
 * building a binding, it requires the root view's tag to equal the one string expected for that
 * layout, and it throws if the tag is missing or different. Ids absent from the table yield null,
 * and collectDependencies returns a fresh list of six other mappers.
 */
package com.valdano.pv;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import com.valdano.veldevia.pv.db.BaseDataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;

import ui.binding.CardContentBinding;
import ui.binding.CardItemBinding2;
import ui.binding.CardItemBindingImpl;
import ui.binding.ActionPanelBinding;
import ui.binding.AnimatedDrawingBinding2;
import ui.binding.ContentBindingImpl;
import ui.binding.ContentCardBindingImpl;
import ui.binding.CropImageBinding2;
import ui.binding.CropImageLayoutBinding;
import ui.binding.DetailItemBindingImpl;
import ui.binding.FragmentPvStatusBinding;
import ui.binding.FragmentGalleTraBinding;
import ui.binding.HeaderBindingImpl;
import ui.binding.HeaderRowBindingImpl;
import ui.binding.HeaderItemBinding;
import ui.binding.ImageCardBindingImpl;
import ui.binding.ImageTextBindingImpl;
import ui.binding.ImageTextItemBinding;
import ui.binding.ItemDocumentSelectionBinding;
import ui.binding.LoadingStateBindingImpl;
import ui.binding.MediaUploadWidgetBinding;
import ui.binding.NcAddANewProductBinding;
import ui.binding.NcConfirmationV3BottomSheetBinding;
import ui.binding.NcDialogBinding;
import ui.binding.NcDocVerifyListItemBinding;
import ui.binding.NcInfoListItemBinding;
import ui.binding.NcPopupButtonBinding;
import ui.binding.NcPopupButtonV2Binding;
import ui.binding.NcProductListBinding;
import binding.PhonepeVerifiedContainerFragmentBinding;
import ui.binding.PhonepeVerifiedImageCaptureActivityBinding;
import binding.PhonepeVerifiedSectionFragmentBinding;
import ui.binding.PhonepeVerifiedToolbarBinding;
import ui.binding.PinLayoutBinding;
import ui.binding.ProgressButtonFrameBinding;
import ui.binding.ProgressButtonsBindingImpl;
import ui.binding.ProgressCardBinding;
import ui.binding.PvFragmentProgressDialogBinding;
import ui.binding.PvImagePickerLayoutBinding;
import ui.binding.RecyclerListBindingImpl;
import ui.binding.RecyclerScreenBinding;
import ui.binding.RelativeFrameBindingImpl;
import ui.binding.SearchListBinding2;
import ui.binding.SectionCardBinding;
import ui.binding.TextOnlyBindingImpl;
import ui.binding.WebViewBinding2;
import ui.binding.WebViewBindingImpl;

/**
 * Holds no instance state; every instance reads the same static table, so creating several mappers
 * costs nothing beyond the object itself.
 */
public class DataBinderMapperImpl extends BaseDataBinderMapper {

  /**
   * Local numbers run without gaps from 1 to 48, in the same order as the puts below and the
   * switch cases. None may be 0, because getDataBinder treats 0 from sparseLayoutIds as not found.
   * Adding a layout needs a fresh number here, a put in the static block and a matching case, or
   * the new id is silently skipped.
   */
  private static final int LAYOUT_ACTIVITYPVWEBVIEW = 1;

  private static final int LAYOUT_FRAGMENTCROPIMAGEVIEW = 2;

  private static final int LAYOUT_FRAGMENTCROPIMAGEVIEWDIALOG = 3;

  private static final int LAYOUT_FRAGMENTPVSELFIE = 4;

  private static final int LAYOUT_FRAGMENTPVSTATUS = 5;

  private static final int LAYOUT_FRAGMENTWEBSDK = 6;

  private static final int LAYOUT_ITEMDOCUMENTSELECTION = 7;

  private static final int LAYOUT_ITEMINFO = 8;

  private static final int LAYOUT_ITEMKYCSUMMARYSTEP = 9;

  private static final int LAYOUT_ITEMPLACEHOLDER = 10;

  private static final int LAYOUT_LOTTIESUBMITLOADER = 11;

  private static final int LAYOUT_MEDIAUPLOADWIDGET = 12;

  private static final int LAYOUT_NCADDANEWPRODUCT = 13;

  private static final int LAYOUT_NCALERTBAR = 14;

  private static final int LAYOUT_NCAUDIOWIDGET = 15;

  private static final int LAYOUT_NCCARDCHECKBOX = 16;

  private static final int LAYOUT_NCCARDINFOBADGE = 17;

  private static final int LAYOUT_NCCONFIRMATIONV3BOTTOMSHEET = 18;

  private static final int LAYOUT_NCDIALOG = 19;

  private static final int LAYOUT_NCDOCVERIFYLISTITEM = 20;

  private static final int LAYOUT_NCDOCVERIFYWIDGET = 21;

  private static final int LAYOUT_NCDRAWSIGNATUREWIDGET = 22;

  private static final int LAYOUT_NCICONACTIONWIDGET = 23;

  private static final int LAYOUT_NCINFOLISTBOTTOMSHEET = 24;

  private static final int LAYOUT_NCINFOLISTHEADERITEM = 25;

  private static final int LAYOUT_NCINFOLISTITEM = 26;

  private static final int LAYOUT_NCITEMLISTROW = 27;

  private static final int LAYOUT_NCKYCSUMMARYWIDGET = 28;

  private static final int LAYOUT_NCLOTTIE = 29;

  private static final int LAYOUT_NCMEDIAWIDGET = 30;

  private static final int LAYOUT_NCPOPUPBUTTON = 31;

  private static final int LAYOUT_NCPOPUPBUTTONV2 = 32;

  private static final int LAYOUT_NCPRODUCTLIST = 33;

  private static final int LAYOUT_NCPRODUCTLISTITEM = 34;

  private static final int LAYOUT_NCPRODUCTLISTREFRESH = 35;

  private static final int LAYOUT_NCSEARCHABLELIST = 36;

  private static final int LAYOUT_OTPHURDLEBOTTOMSHEET = 37;

  private static final int LAYOUT_PHONEPEVERIFIEDCONTAINERFRAGMENT = 38;

  private static final int LAYOUT_PHONEPEVERIFIEDIMAGECAPTUREACTIVITY = 39;

  private static final int LAYOUT_PHONEPEVERIFIEDMEDIAVIEWERACTIVITY = 40;

  private static final int LAYOUT_PHONEPEVERIFIEDREDIRECTIONACTIVITY = 41;

  private static final int LAYOUT_PHONEPEVERIFIEDSECTIONFRAGMENT = 42;

  private static final int LAYOUT_PHONEPEVERIFIEDSIGNATURECAPTUREACTIVITY = 43;

  private static final int LAYOUT_PHONEPEVERIFIEDTOOLBAR = 44;

  private static final int LAYOUT_PVFRAGMENTPROGRESSDIALOG = 45;

  private static final int LAYOUT_PVIMAGEPICKERLAYOUT = 46;

  private static final int LAYOUT_PVNCACTIONWIDGET = 47;

  private static final int LAYOUT_WIDGETINFOLIST = 48;

  /**
   * Keyed by the resource ids from LayoutIds and valued by the local numbers above. The initial
   * capacity of 48 equals the number of puts, so the arrays need not grow during class
   * initialisation, and int keys and values are stored without boxing.
   */
  private static final SparseIntArray sparseLayoutIds = new SparseIntArray(48);

  static {
    // Each put links one resource id to one local number. If two LayoutIds constants shared a
    // value, the later put would overwrite the earlier one, leaving one layout unreachable through
    // this table.
    sparseLayoutIds.put(LayoutIds.ACTIVITY_PV_WEB_VIEW, LAYOUT_ACTIVITYPVWEBVIEW);
    sparseLayoutIds.put(LayoutIds.FRAGMENT_CROP_IMAGE_VIEW, LAYOUT_FRAGMENTCROPIMAGEVIEW);
    sparseLayoutIds.put(LayoutIds.FRAGMENT_CROP_IMAGE_VIEW_DIALOG, LAYOUT_FRAGMENTCROPIMAGEVIEWDIALOG);
    // SparseIntArray keeps its keys sorted and searches them, so the order of these puts has no
    // effect on lookups; it only mirrors the numbering of the constants.
    sparseLayoutIds.put(LayoutIds.FRAGMENT_PV_SELFIE, LAYOUT_FRAGMENTPVSELFIE);
    sparseLayoutIds.put(LayoutIds.FRAGMENT_PV_STATUS, LAYOUT_FRAGMENTPVSTATUS);
    sparseLayoutIds.put(LayoutIds.FRAGMENT_WEB_SDK, LAYOUT_FRAGMENTWEBSDK);
    sparseLayoutIds.put(LayoutIds.ITEM_DOCUMENT_SELECTION, LAYOUT_ITEMDOCUMENTSELECTION);
    sparseLayoutIds.put(LayoutIds.ITEM_INFO, LAYOUT_ITEMINFO);
    sparseLayoutIds.put(LayoutIds.ITEM_KYC_SUMMARY_STEP, LAYOUT_ITEMKYCSUMMARYSTEP);
    sparseLayoutIds.put(LayoutIds.ITEM_PLACEHOLDER, LAYOUT_ITEMPLACEHOLDER);
    sparseLayoutIds.put(LayoutIds.LOTTIE_SUBMIT_LOADER, LAYOUT_LOTTIESUBMITLOADER);
    sparseLayoutIds.put(LayoutIds.MEDIA_UPLOAD_WIDGET, LAYOUT_MEDIAUPLOADWIDGET);
    sparseLayoutIds.put(LayoutIds.NC_ADD_A_NEW_PRODUCT, LAYOUT_NCADDANEWPRODUCT);
    sparseLayoutIds.put(LayoutIds.NC_ALERT_BAR, LAYOUT_NCALERTBAR);
    sparseLayoutIds.put(LayoutIds.NC_AUDIO_WIDGET, LAYOUT_NCAUDIOWIDGET);
    sparseLayoutIds.put(LayoutIds.NC_CARD_CHECKBOX, LAYOUT_NCCARDCHECKBOX);
    sparseLayoutIds.put(LayoutIds.NC_CARD_INFO_BADGE, LAYOUT_NCCARDINFOBADGE);
    sparseLayoutIds.put(LayoutIds.NC_CONFIRMATION_V3_BOTTOM_SHEET, LAYOUT_NCCONFIRMATIONV3BOTTOMSHEET);
    sparseLayoutIds.put(LayoutIds.NC_DIALOG, LAYOUT_NCDIALOG);
    sparseLayoutIds.put(LayoutIds.NC_DOC_VERIFY_LIST_ITEM, LAYOUT_NCDOCVERIFYLISTITEM);
    sparseLayoutIds.put(LayoutIds.NC_DOC_VERIFY_WIDGET, LAYOUT_NCDOCVERIFYWIDGET);
    sparseLayoutIds.put(LayoutIds.NC_DRAW_SIGNATURE_WIDGET, LAYOUT_NCDRAWSIGNATUREWIDGET);
    sparseLayoutIds.put(LayoutIds.NC_ICON_ACTION_WIDGET, LAYOUT_NCICONACTIONWIDGET);
    sparseLayoutIds.put(LayoutIds.NC_INFO_LIST_BOTTOM_SHEET, LAYOUT_NCINFOLISTBOTTOMSHEET);
    sparseLayoutIds.put(LayoutIds.NC_INFO_LIST_HEADER_ITEM, LAYOUT_NCINFOLISTHEADERITEM);
    sparseLayoutIds.put(LayoutIds.NC_INFO_LIST_ITEM, LAYOUT_NCINFOLISTITEM);
    sparseLayoutIds.put(LayoutIds.NC_ITEM_LIST_ROW, LAYOUT_NCITEMLISTROW);
    sparseLayoutIds.put(LayoutIds.NC_KYC_SUMMARY_WIDGET, LAYOUT_NCKYCSUMMARYWIDGET);
    sparseLayoutIds.put(LayoutIds.NC_LOTTIE, LAYOUT_NCLOTTIE);
    sparseLayoutIds.put(LayoutIds.NC_MEDIA_WIDGET, LAYOUT_NCMEDIAWIDGET);
    sparseLayoutIds.put(LayoutIds.NC_POPUP_BUTTON, LAYOUT_NCPOPUPBUTTON);
    sparseLayoutIds.put(LayoutIds.NC_POPUP_BUTTON_V2, LAYOUT_NCPOPUPBUTTONV2);
    sparseLayoutIds.put(LayoutIds.NC_PRODUCT_LIST, LAYOUT_NCPRODUCTLIST);
    sparseLayoutIds.put(LayoutIds.NC_PRODUCT_LIST_ITEM, LAYOUT_NCPRODUCTLISTITEM);
    sparseLayoutIds.put(LayoutIds.NC_PRODUCT_LIST_REFRESH, LAYOUT_NCPRODUCTLISTREFRESH);
    sparseLayoutIds.put(LayoutIds.NC_SEARCHABLE_LIST, LAYOUT_NCSEARCHABLELIST);
    sparseLayoutIds.put(LayoutIds.OTP_HURDLE_BOTTOMSHEET, LAYOUT_OTPHURDLEBOTTOMSHEET);
    sparseLayoutIds.put(LayoutIds.PHONEPE_VERIFIED_CONTAINER_FRAGMENT, LAYOUT_PHONEPEVERIFIEDCONTAINERFRAGMENT);
    sparseLayoutIds.put(LayoutIds.PHONEPE_VERIFIED_IMAGE_CAPTURE_ACTIVITY, LAYOUT_PHONEPEVERIFIEDIMAGECAPTUREACTIVITY);
    sparseLayoutIds.put(LayoutIds.PHONEPE_VERIFIED_MEDIA_VIEWER_ACTIVITY, LAYOUT_PHONEPEVERIFIEDMEDIAVIEWERACTIVITY);
    sparseLayoutIds.put(LayoutIds.PHONEPE_VERIFIED_REDIRECTION_ACTIVITY, LAYOUT_PHONEPEVERIFIEDREDIRECTIONACTIVITY);
    sparseLayoutIds.put(LayoutIds.PHONEPE_VERIFIED_SECTION_FRAGMENT, LAYOUT_PHONEPEVERIFIEDSECTIONFRAGMENT);
    sparseLayoutIds.put(LayoutIds.PHONEPE_VERIFIED_SIGNATURE_CAPTURE_ACTIVITY, LAYOUT_PHONEPEVERIFIEDSIGNATURECAPTUREACTIVITY);
    sparseLayoutIds.put(LayoutIds.PHONEPE_VERIFIED_TOOLBAR, LAYOUT_PHONEPEVERIFIEDTOOLBAR);
    sparseLayoutIds.put(LayoutIds.PV_FRAGMENT_PROGRESS_DIALOG, LAYOUT_PVFRAGMENTPROGRESSDIALOG);
    sparseLayoutIds.put(LayoutIds.PV_IMAGE_PICKER_LAYOUT, LAYOUT_PVIMAGEPICKERLAYOUT);
    sparseLayoutIds.put(LayoutIds.PV_NC_ACTION_WIDGET, LAYOUT_PVNCACTIONWIDGET);
    // This last put brings the table to 48 entries, one per local constant, matching the capacity
    // passed to the constructor.
    sparseLayoutIds.put(LayoutIds.WIDGET_INFO_LIST, LAYOUT_WIDGETINFOLIST);
  }

  /**
   * Builds a new list on each call holding one fresh instance of each of six mappers: the androidx
   * base adapters mapper and five others. This lets a caller also consult them for layouts this
   * class does not know. The capacity of 6 equals the number of adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // Each mapper is written with its fully qualified name because every one is also called
    // DataBinderMapperImpl, and an import would clash with this class's own simple name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valdano.base.section.DataBinderMapperImpl());
    result.add(new com.valdano.base.section.model.DataBinderMapperImpl());
    result.add(new com.valdano.base.ui.DataBinderMapperImpl());
    result.add(new com.valdano.base.widget.framework.DataBinderMapperImpl());
    result.add(new obsavex.DataBinderMapperImpl());
    return result;
  }

  /**
   * Translates layoutId through sparseLayoutIds, checks the view's tag, then constructs the
   * binding class that the switch pairs with the local number. Example: LayoutIds.NC_DIALOG maps
   * to 19, so the case LAYOUT_NCDIALOG runs, expects the tag "layout/nc_dialog_0" and, on a match,
   * builds an NcDialogBinding from component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so an id that is not among the 48
    // entries gives 0 here rather than throwing.
    int localizedLayoutId = sparseLayoutIds.get(layoutId);
    // The guard relies on every local number being at least 1. An unknown id skips both the tag
    // check and the switch and falls through to the final return of null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be in the table, so views of layouts outside
      // it are never required to carry a tag by this method.
      final Object tag = view.getTag();
      // A null tag stops here with a RuntimeException before any case is tried, so no binding is
      // ever constructed on an untagged view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string of the form layout/<name>_0. It either
      // returns a new binding or throws an IllegalArgumentException naming the layout and the tag
      // received, so no case falls through to the next one or to the final return.
      switch(localizedLayoutId) {
        // Example: a view for activity_pv_web_view tagged "layout/activity_pv_web_view_0" yields a
        // WebViewBindingImpl. The same view tagged "layout/activity_pv_web_view_1" fails the
        // equals and reaches the throw below.
        case  LAYOUT_ACTIVITYPVWEBVIEW: {
          // equals is called on the string literal, not on the tag, so a tag of a non-String type
          // compares false and lands in the throw instead of raising a ClassCastException.
          if ("layout/activity_pv_web_view_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          // String concatenation calls toString on the tag for the message; the tag is already
          // known to be non-null, so building the message cannot fail.
          throw new IllegalArgumentException("The tag for activity_pv_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCROPIMAGEVIEW: {
          if ("layout/fragment_crop_image_view_0".equals(tag)) {
            return new CropImageBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_crop_image_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCROPIMAGEVIEWDIALOG: {
          if ("layout/fragment_crop_image_view_dialog_0".equals(tag)) {
            return new CropImageLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_crop_image_view_dialog is invalid. Received: " + tag);
        }
        // The class built for each layout is whatever the case names, here ProgressCardBinding for
        // fragment_pv_selfie, not something derived from the layout name. Renaming either side
        // means editing this pairing by hand.
        case  LAYOUT_FRAGMENTPVSELFIE: {
          if ("layout/fragment_pv_selfie_0".equals(tag)) {
            return new ProgressCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pv_selfie is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPVSTATUS: {
          if ("layout/fragment_pv_status_0".equals(tag)) {
            return new FragmentPvStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pv_status is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBSDK: {
          if ("layout/fragment_web_sdk_0".equals(tag)) {
            return new FragmentGalleTraBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_sdk is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOCUMENTSELECTION: {
          if ("layout/item_document_selection_0".equals(tag)) {
            return new ItemDocumentSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_document_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINFO: {
          if ("layout/item_info_0".equals(tag)) {
            return new HeaderRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_info is invalid. Received: " + tag);
        }
        // Example trace: LayoutIds.ITEM_KYC_SUMMARY_STEP maps to 9, so this case expects
        // "layout/item_kyc_summary_step_0" and builds a HeaderBindingImpl.
        case  LAYOUT_ITEMKYCSUMMARYSTEP: {
          if ("layout/item_kyc_summary_step_0".equals(tag)) {
            return new HeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_kyc_summary_step is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLACEHOLDER: {
          if ("layout/item_placeholder_0".equals(tag)) {
            return new CardItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_LOTTIESUBMITLOADER: {
          if ("layout/lottie_submit_loader_0".equals(tag)) {
            return new HeaderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lottie_submit_loader is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDIAUPLOADWIDGET: {
          if ("layout/media_upload_widget_0".equals(tag)) {
            return new MediaUploadWidgetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for media_upload_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_NCADDANEWPRODUCT: {
          if ("layout/nc_add_a_new_product_0".equals(tag)) {
            return new NcAddANewProductBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_add_a_new_product is invalid. Received: " + tag);
        }
        case  LAYOUT_NCALERTBAR: {
          if ("layout/nc_alert_bar_0".equals(tag)) {
            return new TextOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_alert_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_NCAUDIOWIDGET: {
          if ("layout/nc_audio_widget_0".equals(tag)) {
            return new LoadingStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_audio_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_NCCARDCHECKBOX: {
          if ("layout/nc_card_checkbox_0".equals(tag)) {
            return new CardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_card_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_NCCARDINFOBADGE: {
          if ("layout/nc_card_info_badge_0".equals(tag)) {
            return new CardContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_card_info_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_NCCONFIRMATIONV3BOTTOMSHEET: {
          if ("layout/nc_confirmation_v3_bottom_sheet_0".equals(tag)) {
            return new NcConfirmationV3BottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_confirmation_v3_bottom_sheet is invalid. Received: " + tag);
        }
        // Reached from LayoutIds.NC_DIALOG through local number 19. A view from some other layout
        // passed with this id carries a different tag and throws here instead of being bound to
        // the wrong class.
        case  LAYOUT_NCDIALOG: {
          if ("layout/nc_dialog_0".equals(tag)) {
            return new NcDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_NCDOCVERIFYLISTITEM: {
          if ("layout/nc_doc_verify_list_item_0".equals(tag)) {
            return new NcDocVerifyListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_doc_verify_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NCDOCVERIFYWIDGET: {
          if ("layout/nc_doc_verify_widget_0".equals(tag)) {
            return new ContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_doc_verify_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_NCDRAWSIGNATUREWIDGET: {
          if ("layout/nc_draw_signature_widget_0".equals(tag)) {
            return new ContentCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_draw_signature_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_NCICONACTIONWIDGET: {
          if ("layout/nc_icon_action_widget_0".equals(tag)) {
            return new ImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_icon_action_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_NCINFOLISTBOTTOMSHEET: {
          if ("layout/nc_info_list_bottom_sheet_0".equals(tag)) {
            return new RecyclerScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_info_list_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_NCINFOLISTHEADERITEM: {
          if ("layout/nc_info_list_header_item_0".equals(tag)) {
            return new ImageTextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_info_list_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NCINFOLISTITEM: {
          if ("layout/nc_info_list_item_0".equals(tag)) {
            return new NcInfoListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_info_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NCITEMLISTROW: {
          if ("layout/nc_item_list_row_0".equals(tag)) {
            return new DetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_item_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_NCKYCSUMMARYWIDGET: {
          if ("layout/nc_kyc_summary_widget_0".equals(tag)) {
            return new SectionCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_kyc_summary_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_NCLOTTIE: {
          if ("layout/nc_lottie_0".equals(tag)) {
            return new RelativeFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_lottie is invalid. Received: " + tag);
        }
        case  LAYOUT_NCMEDIAWIDGET: {
          if ("layout/nc_media_widget_0".equals(tag)) {
            return new ActionPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_media_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_NCPOPUPBUTTON: {
          if ("layout/nc_popup_button_0".equals(tag)) {
            return new NcPopupButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_popup_button is invalid. Received: " + tag);
        }
        // The v2 layout has its own number, 32, and its own tag string, so a view inflated from
        // nc_popup_button with this id fails the check rather than being bound as the v2 variant.
        case  LAYOUT_NCPOPUPBUTTONV2: {
          if ("layout/nc_popup_button_v2_0".equals(tag)) {
            return new NcPopupButtonV2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_popup_button_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_NCPRODUCTLIST: {
          if ("layout/nc_product_list_0".equals(tag)) {
            return new NcProductListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_product_list is invalid. Received: " + tag);
        }
        case  LAYOUT_NCPRODUCTLISTITEM: {
          if ("layout/nc_product_list_item_0".equals(tag)) {
            return new ProgressButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_product_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NCPRODUCTLISTREFRESH: {
          if ("layout/nc_product_list_refresh_0".equals(tag)) {
            return new RecyclerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_product_list_refresh is invalid. Received: " + tag);
        }
        case  LAYOUT_NCSEARCHABLELIST: {
          if ("layout/nc_searchable_list_0".equals(tag)) {
            return new SearchListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for nc_searchable_list is invalid. Received: " + tag);
        }
        // Example trace: LayoutIds.OTP_HURDLE_BOTTOMSHEET maps to 37, this case expects
        // "layout/otp_hurdle_bottomsheet_0", and a match builds a PinLayoutBinding.
        case  LAYOUT_OTPHURDLEBOTTOMSHEET: {
          if ("layout/otp_hurdle_bottomsheet_0".equals(tag)) {
            return new PinLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for otp_hurdle_bottomsheet is invalid. Received: " + tag);
        }
        // The class built here is imported from the binding package rather than ui.binding, like
        // the one in the section fragment case. The imports at the top decide which class each
        // name resolves to.
        case  LAYOUT_PHONEPEVERIFIEDCONTAINERFRAGMENT: {
          if ("layout/phonepe_verified_container_fragment_0".equals(tag)) {
            return new PhonepeVerifiedContainerFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for phonepe_verified_container_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEPEVERIFIEDIMAGECAPTUREACTIVITY: {
          if ("layout/phonepe_verified_image_capture_activity_0".equals(tag)) {
            return new PhonepeVerifiedImageCaptureActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for phonepe_verified_image_capture_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEPEVERIFIEDMEDIAVIEWERACTIVITY: {
          if ("layout/phonepe_verified_media_viewer_activity_0".equals(tag)) {
            return new ImageCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phonepe_verified_media_viewer_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEPEVERIFIEDREDIRECTIONACTIVITY: {
          if ("layout/phonepe_verified_redirection_activity_0".equals(tag)) {
            return new WebViewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for phonepe_verified_redirection_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEPEVERIFIEDSECTIONFRAGMENT: {
          if ("layout/phonepe_verified_section_fragment_0".equals(tag)) {
            return new PhonepeVerifiedSectionFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for phonepe_verified_section_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEPEVERIFIEDSIGNATURECAPTUREACTIVITY: {
          if ("layout/phonepe_verified_signature_capture_activity_0".equals(tag)) {
            return new AnimatedDrawingBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for phonepe_verified_signature_capture_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONEPEVERIFIEDTOOLBAR: {
          if ("layout/phonepe_verified_toolbar_0".equals(tag)) {
            return new PhonepeVerifiedToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for phonepe_verified_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_PVFRAGMENTPROGRESSDIALOG: {
          if ("layout/pv_fragment_progress_dialog_0".equals(tag)) {
            return new PvFragmentProgressDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pv_fragment_progress_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PVIMAGEPICKERLAYOUT: {
          if ("layout/pv_image_picker_layout_0".equals(tag)) {
            return new PvImagePickerLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pv_image_picker_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PVNCACTIONWIDGET: {
          if ("layout/pv_nc_action_widget_0".equals(tag)) {
            return new ProgressButtonFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pv_nc_action_widget is invalid. Received: " + tag);
        }
        // The last case, with the highest local number, 48, matching the final put in the static
        // block.
        case  LAYOUT_WIDGETINFOLIST: {
          if ("layout/widget_info_list_0".equals(tag)) {
            return new DetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_info_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from sparseLayoutIds; null tells the caller this mapper
    // has no binding for that id.
    return null;
  }

  /**
   * Overload for a layout given as an array of root views. A null or empty array returns null
   * before the table is consulted, so views[0] below is never read out of bounds.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: an id outside the table reads as 0 and skips the
    // tag check.
    int localizedLayoutId = sparseLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; as in the single-view overload, a null tag for a
      // known id throws a RuntimeException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that does not throw ends here with null, whether or not the
    // id is in the table.
    return null;
  }
}
