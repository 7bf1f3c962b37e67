package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of nc_popup_button, as the PV kit's data-binding mapper makes it: nothing in the app looks up
 * its views or sets a variable on it.
 */
public class NcPopupButtonBinding extends StaticBinding {
  public NcPopupButtonBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
