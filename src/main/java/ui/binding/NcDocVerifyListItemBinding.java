package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of nc_doc_verify_list_item, as the PV kit's data-binding mapper makes it: nothing in the app looks up
 * its views or sets a variable on it.
 */
public class NcDocVerifyListItemBinding extends StaticBinding {
  public NcDocVerifyListItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
