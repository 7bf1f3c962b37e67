package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The capture screen's binding as the PV kit's data-binding mapper makes it for
 * phonepe_verified_image_capture_activity.
 */
public class PhonepeVerifiedImageCaptureActivityBinding extends ImageCaptureBinding {
  public PhonepeVerifiedImageCaptureActivityBinding(DataBindingComponent bindingComponent,
      View root) {
    super(bindingComponent, root);
  }
}
