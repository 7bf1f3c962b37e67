/*
 * Binds a layout with no observables and no variables. It maps a single root view, clears its tag,
 * and keeps a one-bit dirty flag so hasPendingBindings reports that a pass is due until
 * executeBindings clears it. No view is updated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PlaceholderBinding extends EmptyBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final View rootView;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public PlaceholderBinding(DataBindingComponent bindingComponent, View root) {
        // The bindings array has one entry, the root view at index 0; no view is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PlaceholderBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // 0 observable slots, so onFieldChange returns false for any input.
        super(bindingComponent, root, 0);
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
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
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; there are no bound values to write.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
