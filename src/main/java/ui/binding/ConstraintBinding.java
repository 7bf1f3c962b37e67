/*
 * Base binding whose only view is a root ConstraintLayout, with a PageViewModel field for a
 * subclass to fill and bind.
 */
package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import page.PageViewModel;

public abstract class ConstraintBinding extends ViewDataBinding {
    protected PageViewModel viewModel;
    public final ConstraintLayout rootLayout;

    protected ConstraintBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
