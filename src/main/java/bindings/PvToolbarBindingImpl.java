package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import ui.binding.StaticBinding;

/**
 * Binding of pv_toolbar, as the PV kit's data-binding mapper makes it: nothing in the app looks up
 * its views or sets a variable on it.
 */
public class PvToolbarBindingImpl extends StaticBinding {
  public PvToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
