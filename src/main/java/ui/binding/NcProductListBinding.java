package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of nc_product_list, as the PV kit's data-binding mapper makes it: nothing in the app looks up
 * its views or sets a variable on it.
 */
public class NcProductListBinding extends StaticBinding {
  public NcProductListBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
