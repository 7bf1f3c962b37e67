package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of item_document_selection, as the PV kit's data-binding mapper makes it: nothing in the app looks up
 * its views or sets a variable on it.
 */
public class ItemDocumentSelectionBinding extends StaticBinding {
  public ItemDocumentSelectionBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
