/*
 * Concrete binding for a layout with two root views and no bound variables. The constructor maps
 * the views, stores them through the parent constructor and marks everything dirty. Each rebind
 * just clears the dirty flag, so no view is ever updated from data.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdano.lego.atoms.buttons.PPButton;

public class ButtonProgressBindingImpl extends ButtonProgressBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with all bits set, so a binding reads as pending even before the constructor's
   * invalidateAll runs.
   */
  private long dirtyFlags = -1L;
  public ButtonProgressBindingImpl(final DataBindingComponent bindingComponent, final View[] roots) {
    // Asks mapBindings for two view slots across every root, with no included layouts and no id
    // lookup table.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
  }
  private ButtonProgressBindingImpl(final DataBindingComponent bindingComponent, final View[] roots, final Object[] bindings) {
    // Slot 1 holds the button and slot 0 the progress bar, so the cast order must match the
    // layout's numbering.
    super( bindingComponent, roots[0], 0  , (PPButton)bindings[1] 
      , (ProgressBar)bindings[0] 
    );
    this.button.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(roots);
    // Sets dirtyFlags to 1 and requests a rebind, so the first executeBindings pass is scheduled.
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
    // There are no expressions to evaluate, so resetting the flag to 0 is the whole pass, and
    // hasPendingBindings then returns false.
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
