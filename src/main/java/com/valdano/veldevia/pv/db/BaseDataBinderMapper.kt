/*
 * Supplies a data binding mapper that binds no layouts itself and hands binding over to the
 * library's base-adapters mapper through collectDependencies. Layout lookups go through an
 * internal id table, tag lookups return 0 and BR ids map to no name, so this mapper on its own
 * yields no binding.
 */
package com.valdano.veldevia.pv.db

import android.annotation.SuppressLint
import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl

@SuppressLint("RestrictedApi")
open class BaseDataBinderMapper : DataBinderMapper() {
    private val layoutIds: SparseIntArray = SparseIntArray(0)

    /**
     * The data binding framework also consults each listed dependency, so bindings come from
     * DataBinderMapperImpl, the one mapper in this list.
     */
    override fun collectDependencies(): MutableList<DataBinderMapper> {
        val dataBinderList = ArrayList<DataBinderMapper>(3)
        dataBinderList.add(DataBinderMapperImpl())
        return dataBinderList
    }

    override fun getDataBinder(
        dataBindingComponent: DataBindingComponent?,
        view: View,
        layoutId: Int
    ): ViewDataBinding? {
        // layoutIds starts empty and nothing here fills it; SparseIntArray.get returns 0 for a
        // missing key, so every layout id takes this null branch.
        return if (layoutIds.get(layoutId) <= 0) {
            null
        } else if (view.tag == null) {
            throw RuntimeException("view must have a tag")
        } else {
            null
        }
    }

    override fun getDataBinder(
        dataBindingComponent: DataBindingComponent?,
        views: Array<View>?,
        layoutId: Int
    ): ViewDataBinding? {
        if (views == null || views.isEmpty() || layoutIds.get(layoutId) <= 0 || views[0].tag == null) {
            return null
        }
        throw RuntimeException("view must have a tag")
    }

    // Bindings are made from a layout id (inflate, setContentView); nothing binds a view by its tag
    // alone (DataBindingUtil.bind), and no BR id is turned back into a name.
    override fun getLayoutId(tag: String?): Int = 0

    override fun convertBrIdToString(localId: Int): String? = null
}
