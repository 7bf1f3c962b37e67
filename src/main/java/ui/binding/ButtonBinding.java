/*
 * Holds the single Button rBtn for a layout's binding and forwards the root and the observed-field
 * count to ViewDataBinding.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBinding extends ViewDataBinding {
  public final Button rBtn;

  protected ButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          Button rBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rBtn = rBtn;
  }
}
