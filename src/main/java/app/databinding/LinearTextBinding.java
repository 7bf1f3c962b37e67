/*
 * Binds a LinearLayout root containing one TextView found by id, exposed as label through
 * AbstractTextOnlyBinding. No data is bound, so invalidateAll only raises a pending flag and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.constants.ViewIds;

public class LinearTextBinding extends AbstractTextOnlyBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // The label goes to slot 1; slot 0 is the root LinearLayout.
        sparseIntArray.put(ViewIds.label, 1);
    }

    public LinearTextBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    private LinearTextBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0, (TextView) bindings[1]);
        // Overwritten by invalidateAll at the end of the constructor; hasPendingBindings stays
        // true until the first executeBindings.
        this.dirtyFlags = -1;
        LinearLayout rootView = (LinearLayout) bindings[0];
        this.rootLayout = rootView;
        // Clears the root's layout tag after it has been read into the bindings array.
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
            this.dirtyFlags = 1;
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
        // No variables are declared, so every id is rejected with false.
        return false;
    }
}
