/*
 * Chooses the binding class for a layout resource id, after checking that the root view carries
 * the expected layout tag. The static table turns app.R layout ids into local codes for the
 * switch. The single-view overload handles both layouts, while the View[] overload handles only
 * view_progress_button.
 */
package com.valdano.lego;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import com.valdano.veldevia.pv.db.BaseDataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.binding2.ButtonProgressBindingImpl;
import app.binding2.TwoTextBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout ids to generated bindings. Layouts it does not know return null, so
 * the mappers listed by collectDependencies() can be tried.
 */
public class DataBinderMapperImpl extends BaseDataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get yields 0 for a missing key, and the > 0 checks
   * read 0 as unknown.
   */
  private static final int LAYOUT_ITEMSELECTORTAB = 1;

  private static final int LAYOUT_VIEWPROGRESSBUTTON = 2;

  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(app.R.layout.item_selector_tab, LAYOUT_ITEMSELECTORTAB);
    layoutIds.put(app.R.layout.view_progress_button, LAYOUT_VIEWPROGRESSBUTTON);
  }

  @Override
  public List collectDependencies() {
    // Builds a new list on every call, holding a fresh instance of each mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valdano.lego.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: the view_progress_button id maps to 2, so a root tagged
    // layout/view_progress_button_0 yields a ButtonProgressBindingImpl; an id outside the table
    // maps to 0 and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMSELECTORTAB: {
          if ("layout/item_selector_tab_0".equals(tag)) {
            return new TwoTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_selector_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPROGRESSBUTTON: {
          if ("layout/view_progress_button_0".equals(tag)) {
            // The lone root view is wrapped in a one-element array to fit this constructor.
            return new ButtonProgressBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_progress_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // LAYOUT_ITEMSELECTORTAB has no case in this switch, so that id also ends at null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWPROGRESSBUTTON: {
          if ("layout/view_progress_button_0".equals(tag)) {
            return new ButtonProgressBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_progress_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
}
