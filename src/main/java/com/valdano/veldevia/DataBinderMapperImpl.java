/*
 * Names the nine mappers this module defers to and answers its own layout lookups, which end in
 * null for every layout because layoutIds holds no entries. The list includes the accounts and
 * banners mappers, and each of those lists ape and lego.core again. As a result, the same mapper
 * type can be reached through more than one path.
 */
package com.valdano.veldevia;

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
        // Capacity 9 matches the nine adds, so the list fills without growing.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.valdano.ape.DataBinderMapperImpl());
        result.add(new com.valdano.chimera.DataBinderMapperImpl());
        result.add(new com.valdano.chimera.vault.DataBinderMapperImpl());
        result.add(new com.valdano.lego.core.DataBinderMapperImpl());
        result.add(new com.valdano.phonepecore.analytics.DataBinderMapperImpl());
        result.add(new com.valdano.veldevia.accounts.DataBinderMapperImpl());
        result.add(new com.valdano.veldevia.banners.DataBinderMapperImpl());
        result.add(new com.valdano.veldevia.pv.DataBinderMapperImpl());
        return result;
    }

    @Override

  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An absent key gives 0, which skips the tag check and falls through to null.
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
    // A null or empty array returns here, before view[0] is read.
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
