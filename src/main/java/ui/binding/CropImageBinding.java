/*
 * Abstract data binding for a layout holding one crop view, which subclasses pass to the
 * constructor and which is exposed as the final cropView field.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valdano.pv.core.ui.customViews.CropImageView;

public abstract class CropImageBinding extends ViewDataBinding {

  public final CropImageView cropView;

  protected CropImageBinding(Object bindingComponent, View root, int localFieldCount,
      CropImageView cropView) {
    super(bindingComponent, root, localFieldCount);
    this.cropView = cropView;
  }
}
