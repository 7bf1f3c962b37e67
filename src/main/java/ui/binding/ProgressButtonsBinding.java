/*
 * Holds the two ProgressButton views of a button pair and the protected mViewModel that
 * ProgressButtonsBindingImpl reads to set their visibility and enabled state.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.section.style.ButtonSection;

import com.valdano.base.ui.progressButton.ProgressButton;

public abstract class ProgressButtonsBinding extends ViewDataBinding {
    public final ProgressButton primaryButton;
    public final ProgressButton secondaryButton;
    protected ButtonSection mViewModel;

    protected ProgressButtonsBinding(Object bindingComponent, View root, int localFieldCount, ProgressButton primaryButton, ProgressButton secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
