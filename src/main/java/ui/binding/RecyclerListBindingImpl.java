/*
 * Binds a layout whose root is the RecyclerView while observing one LiveData slot. A whole-value
 * change sets bit 1 and invalidateAll sets bit 4. executeBindings clears the flags under the lock,
 * resets the registration and passes a visibility flag to setGone.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.BindingConstants;
import ui.view.ImageBindingAdapters;

public class RecyclerListBindingImpl extends RecyclerListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewIds = null;

  private long mDirtyFlags = -1L;

  public RecyclerListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewIds));
  }

  private RecyclerListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root view itself is slot 0 and becomes recyclerView. The field count of 1 backs the
    // single LiveData case.
    super(bindingComponent, root, 1, (RecyclerView) bindings[0]);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private boolean onChangeLiveData(LiveData liveData, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 exists, so other ids report no change.
    switch (localFieldId) {
      case 0 :
        return onChangeLiveData((LiveData) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean liveDataNonEmpty = false;

    // 7 is 4|2|1, so both the LiveData bit and a full invalidate pass.
    if ((dirtyFlags & 7L) != 0) {
      updateLiveDataRegistration(0, null);


      // safeUnbox maps a null Boolean to false, so setGone always receives false here.
      liveDataNonEmpty = ViewDataBinding.safeUnbox((Boolean) null);
    }

    if ((dirtyFlags & 7L) != 0) {
      ImageBindingAdapters.setGone(this.recyclerView, liveDataNonEmpty);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
