/*
 * Gives the banners package a data-binding mapper that points to three others and finds no binding
 * of its own, because layoutIds is never filled. Both getDataBinder forms look the id up, demand a
 * tag only for a mapped layout, and otherwise return null.
 */
package com.valdano.veldevia.banners;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import com.valdano.veldevia.pv.db.BaseDataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends BaseDataBinderMapper {
  private static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 fits the three mappers exactly, and the list matches the one in the accounts
        // module.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.valdano.ape.DataBinderMapperImpl());
        result.add(new com.valdano.lego.core.DataBinderMapperImpl());
        return result;
    }

    @Override

  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout absent from layoutIds reads as 0 and goes straight to null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

    @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // Null or empty input returns early, so view[0] below is always in range.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
