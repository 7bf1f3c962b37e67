package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of nc_add_a_new_product, as the PV kit's data-binding mapper makes it: nothing in the app looks up
 * its views or sets a variable on it.
 */
public class NcAddANewProductBinding extends StaticBinding {
  public NcAddANewProductBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
