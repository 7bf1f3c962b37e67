/*
 * Binding with no variables and no observed fields. The constructor maps three views, taking the
 * title and progress bar by id, and clears only the container's tag. invalidateAll() sets one
 * pending bit and requests a rebind. executeBindings() just clears the flags without touching any
 * view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

public class ProgressTextBindingImpl extends ProgressTextBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.progressTitle, 1);
    sViewsWithIds.put(ViewIds.progressBar, 2);
  }

  public ProgressTextBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ProgressTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index 0 is the tag-mapped root container; indices 1 and 2 come from the id map, and their
    // tags are not cleared.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (ProgressBar) bindings[2]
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
    // Sets a single pending bit, so hasPendingBindings() reports true until executeBindings() runs.
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound, so clearing the flags is the whole pass, and hasPendingBindings() reports
    // false afterwards.
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
