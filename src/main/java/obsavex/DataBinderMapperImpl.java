/*
 * Resolves a data-binding object for an inflated view from its layout resource id. A static table
 * turns each of 25 LayoutIds values into a private code from 1 to 25. getDataBinder looks the id
 * up, demands a tag on the view, and in the switch accepts only the one tag string paired with
 * that layout before building the matching binding class over the view. Ids missing from the table
 * yield null, and collectDependencies names four other mappers. The static initializer fills the
 * table once, so it is ready before any method runs; after that it is only read.
 */
package obsavex;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import com.valdano.veldevia.pv.db.BaseDataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import layouts.LayoutIds;

import java.util.ArrayList;
import java.util.List;

import app.binding.GuidelineTextsBindingImpl;
import app.binding.ProgressTextBindingImpl;
import app.binding.RecyclerCardBindingImpl;
import app.binding.FrameCheckBoxBinding;
import app.binding.ViewTextBindingImpl;
import app.binding.DateInputBinding;
import app.binding.LinearLayoutBinding;
import app.binding.GuidelineBinding;
import app.binding.PlaceholderBinding;
import app.binding.FormWithHintBinding;
import app.binding.TextInputFieldBinding;
import app.binding.HeaderBinding;
import app.binding.TitleBinding;
import app.binding.InputBinding;
import app.binding.LinearProgressBindingImpl;
import app.binding.FlowLayoutBindingImpl;
import app.binding.StepsBindingImpl;
import app.binding.RadioGroupBinding;
import app.binding.CheckBoxBinding2;
import app.binding.ImageTextBinding;
import app.binding.AmountTextBinding;
import app.binding.TwoTextFrameBinding;
import app.binding.DateInputFieldBinding;
import app.binding.FormInputBinding;
import app.binding.FormInputSecondaryBinding;

/**
 * Each binding class is paired with a layout whose name differs from it, for example nc_error with
 * TitleBinding, so the switch below is the one place that records which class binds which layout.
 */
public class DataBinderMapperImpl extends BaseDataBinderMapper {

  /**
   * Codes run from 1 to 25 with no gaps and none may be 0, because SparseIntArray.get returns 0
   * for a missing key and getDataBinder reads 0 as an id it does not handle. A new layout needs a
   * fresh code here, a put in the static block and a case in the switch.
   */
  private static final int LAYOUT_LOADERROW = 1;

  private static final int LAYOUT_NCBOTTOMLIST = 2;

  private static final int LAYOUT_NCBOTTOMSHEETDESCRIPTION = 3;

  private static final int LAYOUT_NCCHECKBOX = 4;

  private static final int LAYOUT_NCDATE = 5;

  private static final int LAYOUT_NCDISCLAIMER = 6;

  private static final int LAYOUT_NCDISCLAIMERROWITEM = 7;

  private static final int LAYOUT_NCDIVIDER = 8;

  private static final int LAYOUT_NCDOCUMENTNUMBERFIELD = 9;

  private static final int LAYOUT_NCDROPDOWN = 10;

  private static final int LAYOUT_NCDROPDOWNROW = 11;

  private static final int LAYOUT_NCERROR = 12;

  private static final int LAYOUT_NCFORMEDITTEXT = 13;

  private static final int LAYOUT_NCGENERICIMAGE = 14;

  private static final int LAYOUT_NCLINEARPROGRESSBAR = 15;

  private static final int LAYOUT_NCMULTIBUTTONFLOWWIDGET = 16;

  private static final int LAYOUT_NCPROGRESSTIMELINE = 17;

  private static final int LAYOUT_NCRADIOBUTTON = 18;

  private static final int LAYOUT_NCRICHCHECKBOX = 19;

  private static final int LAYOUT_NCRICHLABEL = 20;

  private static final int LAYOUT_NCSTYLELABELWIDGET = 21;

  private static final int LAYOUT_NCTOOLTIPVIEWWIDGET = 22;

  private static final int LAYOUT_WIDGETDATEV2 = 23;

  private static final int LAYOUT_WIDGETDROPDOWNV2 = 24;

  private static final int LAYOUT_WIDGETFORMV2 = 25;

  /**
   * Sized to the 25 entries put below, so it does not need to grow. Keys are LayoutIds resource
   * ids and values are the codes above. If two LayoutIds constants held the same id, the later put
   * would replace the earlier one.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.LOADER_ROW, LAYOUT_LOADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_BOTTOM_LIST, LAYOUT_NCBOTTOMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_BOTTOM_SHEET_DESCRIPTION, LAYOUT_NCBOTTOMSHEETDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_CHECKBOX, LAYOUT_NCCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_DATE, LAYOUT_NCDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_DISCLAIMER, LAYOUT_NCDISCLAIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_DISCLAIMER_ROW_ITEM, LAYOUT_NCDISCLAIMERROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_DIVIDER, LAYOUT_NCDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_DOCUMENT_NUMBER_FIELD, LAYOUT_NCDOCUMENTNUMBERFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_DROP_DOWN, LAYOUT_NCDROPDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_DROPDOWN_ROW, LAYOUT_NCDROPDOWNROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_ERROR, LAYOUT_NCERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_FORM_EDIT_TEXT, LAYOUT_NCFORMEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_GENERIC_IMAGE, LAYOUT_NCGENERICIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_LINEAR_PROGRESS_BAR, LAYOUT_NCLINEARPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_MULTI_BUTTON_FLOW_WIDGET, LAYOUT_NCMULTIBUTTONFLOWWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_PROGRESS_TIMELINE, LAYOUT_NCPROGRESSTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_RADIO_BUTTON, LAYOUT_NCRADIOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_RICH_CHECKBOX, LAYOUT_NCRICHCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_RICH_LABEL, LAYOUT_NCRICHLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_STYLE_LABEL_WIDGET, LAYOUT_NCSTYLELABELWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.NC_TOOLTIP_VIEW_WIDGET, LAYOUT_NCTOOLTIPVIEWWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.WIDGET_DATE_V2, LAYOUT_WIDGETDATEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.WIDGET_DROPDOWN_V2, LAYOUT_WIDGETDROPDOWNV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.WIDGET_FORM_V2, LAYOUT_WIDGETFORMV2);
  }

  /**
   * Each call builds a new list holding new instances of four other mappers: one from the data
   * binding base adapters library and three from other base packages. The capacity of 4 matches
   * the four adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valdano.base.section.model.DataBinderMapperImpl());
    result.add(new com.valdano.base.ui.DataBinderMapperImpl());
    result.add(new com.valdano.base.widget.framework.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. Trace: layoutId LayoutIds.NC_DATE maps to code 5,
   * the view's tag must be non-null and equal "layout/nc_date_0", and then a DateInputBinding is
   * constructed over the view. An unknown layoutId skips every check and returns null. A known one
   * with no tag throws RuntimeException, and with any other tag it throws IllegalArgumentException
   * naming the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
        int layoutId) {
    // Unmapped ids come back as 0 here, which the next test treats as not handled.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts in the table, so a view from any other layout needs no
      // tag to get the null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 25 cases either returns a binding or throws; none falls through to another
      // case.
      switch(localizedLayoutId) {
        case  LAYOUT_LOADERROW: {
          // The comparison calls equals on the literal, so the tag must be a String with exactly
          // this text, including the _0 suffix; a tag of any other type never matches.
          if ("layout/loader_row_0".equals(tag)) {
            return new ProgressTextBindingImpl(bindingComponent, view);
          }
          // Reached when the tag is present but names another layout, for example a view tagged
          // for nc_error passed with the loader_row id.
          throw new IllegalArgumentException("The tag for loader_row is invalid. Received: " + tag);
        }
        case  LAYOUT_NCBOTTOMLIST: {
          if ("layout/nc_bottom_list_0".equals(tag)) {
            return new RecyclerCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_bottom_list is invalid. Received: " + tag);
        }
        case  LAYOUT_NCBOTTOMSHEETDESCRIPTION: {
          if ("layout/nc_bottom_sheet_description_0".equals(tag)) {
            return new ViewTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_bottom_sheet_description is invalid. Received: " + tag);
        }
        case  LAYOUT_NCCHECKBOX: {
          if ("layout/nc_checkbox_0".equals(tag)) {
            return new FrameCheckBoxBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_NCDATE: {
          if ("layout/nc_date_0".equals(tag)) {
            return new DateInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_date is invalid. Received: " + tag);
        }
        case  LAYOUT_NCDISCLAIMER: {
          if ("layout/nc_disclaimer_0".equals(tag)) {
            return new LinearLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_disclaimer is invalid. Received: " + tag);
        }
        case  LAYOUT_NCDISCLAIMERROWITEM: {
          if ("layout/nc_disclaimer_row_item_0".equals(tag)) {
            return new GuidelineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_disclaimer_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NCDIVIDER: {
          if ("layout/nc_divider_0".equals(tag)) {
            return new PlaceholderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_NCDOCUMENTNUMBERFIELD: {
          if ("layout/nc_document_number_field_0".equals(tag)) {
            return new FormWithHintBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_document_number_field is invalid. Received: " + tag);
        }
        case  LAYOUT_NCDROPDOWN: {
          if ("layout/nc_drop_down_0".equals(tag)) {
            return new TextInputFieldBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_drop_down is invalid. Received: " + tag);
        }
        case  LAYOUT_NCDROPDOWNROW: {
          if ("layout/nc_dropdown_row_0".equals(tag)) {
            return new HeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_dropdown_row is invalid. Received: " + tag);
        }
        case  LAYOUT_NCERROR: {
          if ("layout/nc_error_0".equals(tag)) {
            return new TitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_error is invalid. Received: " + tag);
        }
        case  LAYOUT_NCFORMEDITTEXT: {
          if ("layout/nc_form_edit_text_0".equals(tag)) {
            return new InputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_form_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_NCGENERICIMAGE: {
          if ("layout/nc_generic_image_0".equals(tag)) {
            return new GuidelineTextsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_generic_image is invalid. Received: " + tag);
        }
        case  LAYOUT_NCLINEARPROGRESSBAR: {
          if ("layout/nc_linear_progress_bar_0".equals(tag)) {
            return new LinearProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_linear_progress_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_NCMULTIBUTTONFLOWWIDGET: {
          if ("layout/nc_multi_button_flow_widget_0".equals(tag)) {
            return new FlowLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_multi_button_flow_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_NCPROGRESSTIMELINE: {
          if ("layout/nc_progress_timeline_0".equals(tag)) {
            return new StepsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_progress_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_NCRADIOBUTTON: {
          if ("layout/nc_radio_button_0".equals(tag)) {
            return new RadioGroupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_radio_button is invalid. Received: " + tag);
        }
        case  LAYOUT_NCRICHCHECKBOX: {
          if ("layout/nc_rich_checkbox_0".equals(tag)) {
            return new CheckBoxBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_rich_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_NCRICHLABEL: {
          if ("layout/nc_rich_label_0".equals(tag)) {
            return new ImageTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_rich_label is invalid. Received: " + tag);
        }
        case  LAYOUT_NCSTYLELABELWIDGET: {
          if ("layout/nc_style_label_widget_0".equals(tag)) {
            return new AmountTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_style_label_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_NCTOOLTIPVIEWWIDGET: {
          if ("layout/nc_tooltip_view_widget_0".equals(tag)) {
            return new TwoTextFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_tooltip_view_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETDATEV2: {
          if ("layout/widget_date_v2_0".equals(tag)) {
            return new DateInputFieldBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_date_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETDROPDOWNV2: {
          if ("layout/widget_dropdown_v2_0".equals(tag)) {
            return new FormInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_dropdown_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETFORMV2: {
          if ("layout/widget_form_v2_0".equals(tag)) {
            return new FormInputSecondaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_form_v2 is invalid. Received: " + tag);
        }
      }
    }
    // Returned for any layoutId not in the table, without looking at the view.
    return null;
  }

  /**
   * Variant for a layout given as several root views. It returns null for a null or empty array;
   * otherwise, for a layoutId in the table, it requires a tag on views[0] and throws
   * RuntimeException if there is none.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method; only views[0] is examined and the remaining views are
    // never read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No binding is built from an array of views, so the only outcomes of this method are null or
    // the missing-tag exception.
    return null;
  }
}
