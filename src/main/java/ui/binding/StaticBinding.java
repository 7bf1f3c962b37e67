package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written bindings that only look up their views: nothing is observed and no
 * expression is bound, so there is never a pending binding.
 */
public abstract class StaticBinding extends ViewDataBinding {
  protected StaticBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
