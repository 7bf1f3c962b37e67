/*
 * Shows or hides the root container from one observed LiveData slot. The change callback sets bit
 * 0x1 and invalidateAll() sets 0x4. executeBindings() takes and clears the flags, then
 * re-registers slot 0 and applies visibility when any bit in 0x7 is set. The steps view is located
 * by id and passed to the base untouched.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ui.widget.ViewAdapters;
import app.resources2.BindingConstants;
import app.resources2.ViewIds;
import com.valdano.base.ui.view.timelineStepsView.StepsView;

public class StepsBindingImpl extends StepsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.stepsView, 1);
  }

  public StepsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private StepsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, slot 0, which onFieldChange() routes to onChangeLiveData(); any other slot
    // returns false.
    super(bindingComponent, root, 1
        , (StepsView) bindings[1]
        , (LinearLayout) bindings[0]
        );
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0L;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 lies inside the 0x7 mask, so a full invalidate rebinds visibility.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLiveData((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLiveData(LiveData LiveData, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean containerVisible = false;

    if ((dirtyFlags & 0x7L) != 0) {
      // Registering null in slot 0 stops observing any earlier LiveData in that slot.
      updateLiveDataRegistration(0, null);
      // safeUnbox turns the null Boolean into false, and the negation makes containerVisible true;
      // example: after invalidateAll() the flags are 0x4, 0x4 & 0x7 is nonzero, and setVisible
      // receives true.
      containerVisible = !ViewDataBinding.safeUnbox((Boolean) null);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      ViewAdapters.setVisible(this.container, containerVisible);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  /**
   * No variables are declared, so every id returns false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
