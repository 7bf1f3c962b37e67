/*
 * Builds data binding objects for three layouts and lists the other mappers that are paired with
 * this one. A static table turns layout resource ids into small local keys. Each single-view
 * getDataBinder call looks up that key, checks the root view's tag and constructs the matching
 * binding class. Ids that are absent from the table yield null.
 */
package com.valdano.veldevia.pv;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import com.valdano.veldevia.pv.db.BaseDataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.ActivityPvBindingImpl;
import bindings.ExitConfirmationDialogBindingImpl;
import bindings.PvToolbarBindingImpl;

import java.util.ArrayList;
import java.util.List;

import app.resources.ids.LayoutIds;

public class DataBinderMapperImpl extends BaseDataBinderMapper {
  /**
   * Sized for the three entries added below, it maps layout ids to keys 1 to 3; SparseIntArray
   * returns 0 for any id that was never put.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(LayoutIds.LAYOUT_SHEET, 1);
    layoutIds.put(LayoutIds.LAYOUT_ITEM, 2);
    layoutIds.put(LayoutIds.LAYOUT_DIALOG, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 10 equals the number of mappers added, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valdano.ape.DataBinderMapperImpl());
    result.add(new com.valdano.base.section.DataBinderMapperImpl());
    result.add(new com.valdano.base.section.model.DataBinderMapperImpl());
    result.add(new com.valdano.base.ui.DataBinderMapperImpl());
    result.add(new com.valdano.base.widget.framework.DataBinderMapperImpl());
    result.add(new com.valdano.lego.core.DataBinderMapperImpl());
    result.add(new com.valdano.pv.DataBinderMapperImpl());
    result.add(new com.valdano.veldevia.accounts.DataBinderMapperImpl());
    result.add(new obsavex.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Key 0 means the layout is not in the table, so the method skips the switch and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag tells which layout was inflated, so a view without one cannot be matched and fails
      // at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
          case  1: {
            // The tag must equal this exact layout tag string; any other value throws rather than
            // building a binding for the wrong view.
            if("layout/activity_pv_0".equals(tag)) {
              return new ActivityPvBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_pv is invalid. Received: " + tag);
          }
          case  2: {
            if("layout/exit_confirmation_dialog_0".equals(tag)) {
              return new ExitConfirmationDialogBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for exit_confirmation_dialog is invalid. Received: " + tag);
          }
          case  3: {
            if("layout/pv_toolbar_0".equals(tag)) {
              return new PvToolbarBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for pv_toolbar is invalid. Received: " + tag);
          }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only the first view's tag is checked, and every path that does not throw returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
