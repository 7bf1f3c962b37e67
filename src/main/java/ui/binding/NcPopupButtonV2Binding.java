package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of nc_popup_button_v2, as the PV kit's data-binding mapper makes it: nothing in the app looks up
 * its views or sets a variable on it.
 */
public class NcPopupButtonV2Binding extends StaticBinding {
  public NcPopupButtonV2Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
