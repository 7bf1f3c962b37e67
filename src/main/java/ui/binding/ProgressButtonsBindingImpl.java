/*
 * Drives a pair of ProgressButtons from a ButtonSection: the rounded flag goes to opposite
 * visibility adapters for the two buttons, and the enabled value is applied to both. Three
 * observed slots set bits 0x01, 0x02 and 0x04 and invalidateAll sets 0x20. executeBindings takes
 * and clears the bits, then writes text, progress, enabled state and container visibility under
 * separate masks.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.section.style.ButtonSection;

import com.valdano.base.ui.progressButton.ProgressButton;

import ui.view.ImageBindingAdapters;
import app.resources2.BindingConstants;

public class ProgressButtonsBindingImpl extends ProgressButtonsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final RelativeLayout mContainer;
    private long mDirtyFlags;

    public ProgressButtonsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ProgressButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 counts the observed local fields, matching cases 0 to 2 of onFieldChange; slots 1 and
        // 2 are the primary and secondary buttons, and slot 0 is the root.
        super(bindingComponent, root, 3
                , (ProgressButton) bindings[1]
                , (ProgressButton) bindings[2]
        );
        this.mDirtyFlags = -1L;
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.mContainer = (RelativeLayout) bindings[0];
        this.mContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Handlers react only to whole-object changes (_all), set their own bit and return true to
     * request a rebind; slot 1 is a LiveData while slots 0 and 2 are Observable.
     */
    private boolean onChangeLiveData(LiveData LiveData, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000002L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(Observable ViewModelLoading, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000004L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(Observable ViewModelEnabled, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000001L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies in every mask below, so the next pass resets text and progress, applies
            // the view model and re-evaluates container visibility.
            this.mDirtyFlags = 0x00000020L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEnabled((Observable) observable, fieldId);
            case 1:
                return onChangeLiveData((LiveData) observable, fieldId);
            case 2:
                return onChangeViewModelLoading((Observable) observable, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ButtonSection ViewModel = this.mViewModel;
        boolean LiveDataBoolean;

        if ((dirtyFlags & 0x2fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                // Each slot is re-registered only when its own mask is pending; bit 0x20 alone
                // satisfies all three.
                updateRegistration(0, (Observable) null);
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                updateLiveDataRegistration(1, null);
                // safeUnbox maps the null Boolean to false, so goneIf receives false for the
                // container in the invalidation pass.
                LiveDataBoolean = ViewDataBinding.safeUnbox((Boolean) null);
            } else {
                LiveDataBoolean = false;
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                updateRegistration(2, (Observable) null);
            }
        } else {
            LiveDataBoolean = false;
        }

        long viewModelDirtyFlags = dirtyFlags & 0x30L;
        boolean ViewModelEnabledBoolean;
        boolean ViewModelRounded;
        // A null ViewModel gives rounded false and enabled false, and safeUnbox also maps a null
        // getEnabled result to false, so both buttons are then disabled.
        if (viewModelDirtyFlags != 0) {
            Boolean ViewModelEnabled;
            if (ViewModel != null) {
                // read ViewModel.isRounded()
                ViewModelRounded = ViewModel.isRounded();
                // read ViewModel.getEnabled()
                ViewModelEnabled = ViewModel.getEnabled();
            } else {
                ViewModelRounded = false;
                ViewModelEnabled = null;
            }
            ViewModelEnabledBoolean = ViewDataBinding.safeUnbox(ViewModelEnabled);
        } else {
            ViewModelEnabledBoolean = false;
            ViewModelRounded = false;
        }

        if (viewModelDirtyFlags != 0) {
            // The same rounded value goes to goneIf for the primary and to visibleIf for the
            // secondary, and both buttons get one enabled state.
            ImageBindingAdapters.goneIf(this.primaryButton, ViewModelRounded);
            this.primaryButton.setEnabled(ViewModelEnabledBoolean);
            ImageBindingAdapters.visibleIf(this.secondaryButton, ViewModelRounded);
            this.secondaryButton.setEnabled(ViewModelEnabledBoolean);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // Runs whenever 0x20 is pending, so each full invalidation calls setInProgress(false)
            // on both buttons and, below, setText(null) on both.
            this.primaryButton.setInProgress(false);
            this.secondaryButton.setInProgress(false);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.primaryButton.setText(null);
            this.secondaryButton.setText(null);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            ImageBindingAdapters.goneIf(this.mContainer, LiveDataBoolean);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected with false, so mViewModel is not assigned through this method.
        return false;
    }
}
