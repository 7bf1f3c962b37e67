/*
 * Data-binding mapper for this module that registers no layouts of its own. It lists four library
 * mappers as dependencies through collectDependencies. Both getDataBinder overloads consult the
 * empty tagCounts table first.
 */
package com.valdano.base.section.model;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.valdano.veldevia.pv.db.BaseDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends BaseDataBinderMapper {
    // Layouts of this module whose root views must carry a tag; none are registered here.
    private static final SparseIntArray tagCounts;

    static {
        tagCounts = new SparseIntArray(0);
    }

    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // Initial capacity 4 matches the four mappers added below.
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.valdano.lego.DataBinderMapperImpl());
        result.add(new com.valdano.lego.core.DataBinderMapperImpl());
        result.add(new com.valdano.shadow.style.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, so with an empty table this returns null
        // for any layoutId.
        if (tagCounts.get(layoutId) <= 0) {
            return null;
        }
        if (view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, so no index error can occur.
        if (views == null || views.length == 0) {
            return null;
        }
        if (tagCounts.get(layoutId) <= 0) {
            return null;
        }
        if (views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
