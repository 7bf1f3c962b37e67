/*
 * Maps Android data-binding layout ids to the binding classes that wrap an inflated view. A layout
 * id is first translated through layoutIdMap into a local index from 1 to 14. A switch then checks
 * the view's tag against the one expected string for that layout and constructs the binding.
 * Layouts not in the map yield null, and five other mappers are listed by collectDependencies.
 */
package com.valdano.base.section;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import com.valdano.veldevia.pv.db.BaseDataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.constants.LayoutIds;

import java.util.ArrayList;
import java.util.List;

import app.databinding.LinearTextBinding;
import app.databinding.TextLabelBinding;
import app.databinding.DetailSectionBindingImpl;
import app.databinding.FrameBindingImpl;
import app.databinding.ProgressBindingImpl;
import app.databinding.ButtonBindingImpl;
import app.databinding.ButtonGroupBindingImpl;
import app.databinding.SingleLinearBinding;
import app.databinding.SectionInfoFullBinding;
import app.databinding.SectionCardDetailBinding;
import app.databinding.ProgressButtonInfoBinding;
import app.databinding.CheckBoxSectionInfoBinding;
import app.databinding.ProgressRowImplBinding;
import app.databinding.ContainerBinding;

public class DataBinderMapperImpl extends BaseDataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, which
   * getDataBinder treats as not handled here.
   */
  private static final int LAYOUT_GENERICDIALOGCTA = 1;

  private static final int LAYOUT_LAYOUTGENERICDIALOGSHADOW = 2;

  private static final int LAYOUT_LINESEPERATOR = 3;

  private static final int LAYOUT_NCBOTTOMSHEETBLOCKER = 4;

  private static final int LAYOUT_SECTIONBOTTOMBUTTON = 5;

  private static final int LAYOUT_SECTIONBOTTOMBUTTONV2 = 6;

  private static final int LAYOUT_SECTIONBOTTOMCONTAINER = 7;

  private static final int LAYOUT_SECTIONFIELDGROUPCONTAINER = 8;

  private static final int LAYOUT_SECTIONFIELDGROUPCONTAINERCARD = 9;

  private static final int LAYOUT_SECTIONINFOBOTTOMBUTTON = 10;

  private static final int LAYOUT_SECTIONINFOCHECKBOXBOTTOMBUTTON = 11;

  private static final int LAYOUT_SECTIONINLINEBOTTOMBUTTON = 12;

  private static final int LAYOUT_SECTIONSTICKYFIELDCONTAINER = 13;

  private static final int LAYOUT_SECTIONTITLE = 14;

  /**
   * Sized for the 14 entries put in the static block; it is filled only there and only read
   * afterwards.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(14);

  // Maps layout resource ids to the local binding indices used below
  static {
    layoutIdMap.put(LayoutIds.GENERIC_DIALOG_CTA, LAYOUT_GENERICDIALOGCTA);
    layoutIdMap.put(LayoutIds.LAYOUT_GENERIC_DIALOG_SHADOW, LAYOUT_LAYOUTGENERICDIALOGSHADOW);
    layoutIdMap.put(LayoutIds.LINE_SEPERATOR, LAYOUT_LINESEPERATOR);
    layoutIdMap.put(LayoutIds.NC_BOTTOM_SHEET_BLOCKER, LAYOUT_NCBOTTOMSHEETBLOCKER);
    layoutIdMap.put(LayoutIds.SECTION_BOTTOM_BUTTON, LAYOUT_SECTIONBOTTOMBUTTON);
    layoutIdMap.put(LayoutIds.SECTION_BOTTOM_BUTTON_V2, LAYOUT_SECTIONBOTTOMBUTTONV2);
    layoutIdMap.put(LayoutIds.SECTION_BOTTOM_CONTAINER, LAYOUT_SECTIONBOTTOMCONTAINER);
    layoutIdMap.put(LayoutIds.SECTION_FIELD_GROUP_CONTAINER, LAYOUT_SECTIONFIELDGROUPCONTAINER);
    layoutIdMap.put(LayoutIds.SECTION_FIELD_GROUP_CONTAINER_CARD, LAYOUT_SECTIONFIELDGROUPCONTAINERCARD);
    layoutIdMap.put(LayoutIds.SECTION_INFO_BOTTOM_BUTTON, LAYOUT_SECTIONINFOBOTTOMBUTTON);
    layoutIdMap.put(LayoutIds.SECTION_INFO_CHECKBOX_BOTTOM_BUTTON, LAYOUT_SECTIONINFOCHECKBOXBOTTOMBUTTON);
    layoutIdMap.put(LayoutIds.SECTION_INLINE_BOTTOM_BUTTON, LAYOUT_SECTIONINLINEBOTTOMBUTTON);
    layoutIdMap.put(LayoutIds.SECTION_STICKY_FIELD_CONTAINER, LAYOUT_SECTIONSTICKYFIELDCONTAINER);
    layoutIdMap.put(LayoutIds.SECTION_TITLE, LAYOUT_SECTIONTITLE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list holding a new instance of each of the five mappers is built on every call; the
    // capacity of 5 matches the adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valdano.base.section.model.DataBinderMapperImpl());
    result.add(new com.valdano.base.ui.DataBinderMapperImpl());
    result.add(new com.valdano.base.widget.framework.DataBinderMapperImpl());
    result.add(new obsavex.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, a layoutId not among the 14 keys gives 0, skips the block and returns null at
    // the end, while a known id gives its index from 1 to 14.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout must carry a tag; without one the call fails with RuntimeException before
      // any tag string is compared.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GENERICDIALOGCTA: {
          // Calling equals on the literal keeps a non-String tag from throwing. Only the exact
          // "_0" tag is accepted; any other value, such as the tag of a different layout, throws
          // IllegalArgumentException that includes the received tag.
          if ("layout/generic_dialog_cta_0".equals(tag)) {
            // The binding class names do not follow the layout names, so generic_dialog_cta gets a
            // TextLabelBinding; the switch, not naming, decides which class wraps which layout.
            return new TextLabelBinding(bindingComponent, view);
          }
          // The message names the layout rather than the index, so a failure shows which layout's
          // tag did not match.
          throw new IllegalArgumentException("The tag for generic_dialog_cta is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGENERICDIALOGSHADOW: {
          if ("layout/layout_generic_dialog_shadow_0".equals(tag)) {
            return new DetailSectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_generic_dialog_shadow is invalid. Received: " + tag);
        }
        case  LAYOUT_LINESEPERATOR: {
          if ("layout/line_seperator_0".equals(tag)) {
            return new FrameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for line_seperator is invalid. Received: " + tag);
        }
        case  LAYOUT_NCBOTTOMSHEETBLOCKER: {
          if ("layout/nc_bottom_sheet_blocker_0".equals(tag)) {
            return new ProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nc_bottom_sheet_blocker is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONBOTTOMBUTTON: {
          if ("layout/section_bottom_button_0".equals(tag)) {
            // section_bottom_button and section_bottom_button_v2 are separate layouts with
            // separate tags, wrapped by ButtonBindingImpl and ButtonGroupBindingImpl.
            return new ButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for section_bottom_button is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONBOTTOMBUTTONV2: {
          if ("layout/section_bottom_button_v2_0".equals(tag)) {
            return new ButtonGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for section_bottom_button_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONBOTTOMCONTAINER: {
          if ("layout/section_bottom_container_0".equals(tag)) {
            return new SingleLinearBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for section_bottom_container is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONFIELDGROUPCONTAINER: {
          if ("layout/section_field_group_container_0".equals(tag)) {
            return new SectionInfoFullBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for section_field_group_container is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONFIELDGROUPCONTAINERCARD: {
          if ("layout/section_field_group_container_card_0".equals(tag)) {
            return new SectionCardDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for section_field_group_container_card is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONINFOBOTTOMBUTTON: {
          if ("layout/section_info_bottom_button_0".equals(tag)) {
            return new ProgressButtonInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for section_info_bottom_button is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONINFOCHECKBOXBOTTOMBUTTON: {
          if ("layout/section_info_checkbox_bottom_button_0".equals(tag)) {
            return new CheckBoxSectionInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for section_info_checkbox_bottom_button is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONINLINEBOTTOMBUTTON: {
          if ("layout/section_inline_bottom_button_0".equals(tag)) {
            return new ProgressRowImplBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for section_inline_bottom_button is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONSTICKYFIELDCONTAINER: {
          if ("layout/section_sticky_field_container_0".equals(tag)) {
            return new ContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for section_sticky_field_container is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONTITLE: {
          if ("layout/section_title_0".equals(tag)) {
            // Adding a layout needs a new constant, a map entry and a case here; with only the map
            // entry, the switch matches nothing and the method returns null.
            return new LinearTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for section_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in layoutIdMap, since every case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before the layout id is even looked up.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for a layout this mapper knows; a missing
      // tag throws RuntimeException, otherwise the method returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
