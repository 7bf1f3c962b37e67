/*
 * Base binding exposing a single CropImageView as a public final field, set once by the
 * constructor from the view a subclass resolves.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valdano.pv.core.ui.customViews.CropImageView;

public abstract class CropImageBaseBinding extends ViewDataBinding {
    public final CropImageView cropView;

    protected CropImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CropImageView cropView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cropView = cropView;
    }
}
