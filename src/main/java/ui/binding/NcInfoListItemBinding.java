package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of nc_info_list_item, as the PV kit's data-binding mapper makes it: nothing in the app looks up
 * its views or sets a variable on it.
 */
public class NcInfoListItemBinding extends StaticBinding {
  public NcInfoListItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
