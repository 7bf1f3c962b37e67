/*
 * Binds a layout whose root is a LinearLayout holding one ProgressButton found by id. No variables
 * or observable fields are bound, so the dirty-flag cycle only tracks whether a first pass is
 * pending: invalidateAll marks it and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.constants.ViewIds;

import com.valdano.base.ui.progressButton.ProgressButton;

public class ButtonBindingImpl extends AbstractButtonBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // The button is stored at index 1 of the bindings array; index 0 is the root.
        sparseIntArray.put(ViewIds.button, 1);
    }

    public ButtonBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        // Two slots: the root and the button.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    private ButtonBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0, (ProgressButton) bindings[1]);
        // -1 is replaced at once by invalidateAll below, which sets the only flag this class uses.
        this.dirtyFlags = -1;
        LinearLayout rootView = (LinearLayout) bindings[0];
        this.rootLayout = rootView;
        // Clears the layout tag on the root after it has been read into the bindings array.
        rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
