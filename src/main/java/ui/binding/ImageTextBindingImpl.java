/*
 * Binds a container and a title against two observed LiveData slots. A change on slot 0 sets bit
 * 1, a change on slot 1 sets bit 2, and invalidateAll sets bit 8. executeBindings clears the flags
 * under the lock, resets the matching registration, and then sets the title text or the container
 * visibility.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.resources2.BindingConstants;
import app.resources2.ViewIds;
import ui.widget.ViewAdapters;

public class ImageTextBindingImpl extends ImageTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewIds = new SparseIntArray();

  static {
    // Both icons are found by id into slots 2 and 3. They receive no binding, and their tags are
    // not cleared.
    sViewIds.put(ViewIds.leftIcon, 2);
    sViewIds.put(ViewIds.rightIcon, 3);
  }

  private long mDirtyFlags = -1L;

  private final LinearLayout containerLayout;

  public ImageTextBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewIds));
  }

  private ImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
      {
    // Slot 0 is the container and slot 1 the title. The field count of 2 backs the two LiveData
    // cases in onFieldChange.
    super(bindingComponent, root, 2, (ImageView) bindings[2], (ImageView) bindings[3], (TextView) bindings[1]);
    this.containerLayout = (LinearLayout) bindings[0];
    this.containerLayout.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private boolean onChangeLoadingState(LiveData liveData, int fieldId) {
    // Only a whole-value change (_all) marks the bit, and other field ids report no change;
    // onChangeLiveData follows the same rule.
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeLiveData(LiveData liveData, int fieldId) {
    if (fieldId == BindingConstants._all) {
      synchronized(this) {
        this.mDirtyFlags |= 2L;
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
      mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLoadingState((LiveData) object, fieldId);
      case 1 :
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
    boolean loadingStateIsLoading = false;
    int liveDataIsGone3 = 0;

    // 15 is 8|4|2|1, 13 is 8|4|1 and 14 is 8|4|2. For example, a slot 0 change passes 13 only, so
    // just the title is reset.
    if ((dirtyFlags & 15L) != 0) {
      if ((dirtyFlags & 13L) != 0) {
        updateLiveDataRegistration(0, null);
      }
      if ((dirtyFlags & 14L) != 0) {
        updateLiveDataRegistration(1, null);


        // safeUnbox turns a null Boolean into false, so the flag is false and the container ends
        // up VISIBLE.
        loadingStateIsLoading = ViewDataBinding.safeUnbox((Boolean) null);
        if ((dirtyFlags & 14L) != 0) {
          // This ORs 16 or 32 into the local copy only; mDirtyFlags is untouched.
          dirtyFlags |= loadingStateIsLoading ? 32L : 16L;
        }
        // the container is hidden while the value is true
        liveDataIsGone3 = loadingStateIsLoading ? android.view.View.GONE : android.view.View.VISIBLE;
      }
    }

    if ((dirtyFlags & 14L) != 0) {
      this.containerLayout.setVisibility(liveDataIsGone3);
    }
    if ((dirtyFlags & 13L) != 0) {
      ViewAdapters.setText(this.titleView, null);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
