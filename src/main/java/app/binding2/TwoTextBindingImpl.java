/*
 * Concrete binding for a single-root layout with three view slots and no variables. The root comes
 * from slot 0 by its tag, and the two text views come from slots given by an id lookup table.
 * Construction marks the binding dirty, and each rebind only clears the flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdano.lego.core.atoms.textview.PPTextView;

import dimens.MarginIds;

public class TwoTextBindingImpl extends TwoTextBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots, so mapBindings puts the endId view in slot 1 and the startId view in
   * slot 2.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(MarginIds.endId, 1);
    sViewsWithIds.put(MarginIds.startId, 2);
  }

  private long dirtyFlags = -1L;
  public TwoTextBindingImpl(final DataBindingComponent bindingComponent, final View root) {
    // Requests three slots: the tagged root at 0 plus the two id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TwoTextBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    // Slot 2, the startId view, becomes titleText and slot 1, the endId view, becomes
    // subtitleText; changing the table above changes this pairing.
    super( bindingComponent, root, 0  , (ConstraintLayout)bindings[0] 
      , (PPTextView)bindings[2] 
      , (PPTextView)bindings[1] 
    );
    // Only the root's tag is cleared, because the two text views were located by id, not by tag.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
      return false;
  }


  @Override
  protected void executeBindings() {
    // Nothing is bound to data, so each pass only resets the flag to 0.
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
