package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of media_upload_widget, as the PV kit's data-binding mapper makes it: nothing in the app looks up
 * its views or sets a variable on it.
 */
public class MediaUploadWidgetBinding extends StaticBinding {
  public MediaUploadWidgetBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
