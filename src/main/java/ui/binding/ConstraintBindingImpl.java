/*
 * Binds a PageViewModel to the root layout's visibility. setVariable stores the model and sets
 * dirty bit 0x1, invalidateAll sets 0x2, and executeBindings, on either bit, makes the layout
 * visible only when a model is set and its getPage() is non-null. No observable fields are
 * registered, so changes inside the model show only after the variable is set again or the binding
 * is invalidated.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.BindingConstants;
import page.PageViewModel;
import ui.view.ImageBindingAdapters;

public class ConstraintBindingImpl extends ConstraintBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No id-mapped views; the root is found by its tag alone, in a one-slot array.
        sViewsWithIds = null;
    }

    // variables
    private long mDirtyFlags = -1L;

    public ConstraintBindingImpl(DataBindingComponent bindingComponent,
                                 View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ConstraintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
        );
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask, so the next pass recomputes visibility even when no
            // model was ever set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean viewModelHasPage = false;
        PageViewModel ViewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // read ViewModel.getPage() != null
            viewModelHasPage = (ViewModel != null ? ViewModel.getPage() : null) != null;
        }
        // Example: with no model set, viewModelHasPage stays false and setVisible receives false.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapters.setVisible(this.rootLayout, viewModelHasPage);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; a value of another type fails the cast with
        // ClassCastException, and any other id returns false.
        if (BindingConstants.viewModel == variableId) {
            this.viewModel = (PageViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BindingConstants.viewModel);
            super.requestRebind();
            return true;
        }
        return false;
    }
}
