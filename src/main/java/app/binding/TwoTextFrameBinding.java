/*
 * Binds a frame layout that holds two text views and has no observables or variables. The
 * constructor maps three views, clears their tags and calls invalidateAll; executeBindings then
 * binds null text to both text views whenever the refresh bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.widget.ViewAdapters;

public class TwoTextFrameBinding extends TwoTextBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // views
  private final FrameLayout rootLayout;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public TwoTextFrameBinding(DataBindingComponent bindingComponent, View root) {
    // 3 entries: frame at 0, second text at 1, first text at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TwoTextFrameBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstText.setTag(null);
    this.secondText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 falls inside the 0x3 mask, so each invalidateAll leads to one pass that rebinds both
        // texts.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
    // With no observable slots, no change marks a flag; only invalidateAll triggers a pass.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    if ((dirtyFlags & 0x3L) != 0) {
      ViewAdapters.bindText(this.firstText, null);
        ViewAdapters.bindText(this.secondText, null);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
