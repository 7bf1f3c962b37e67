/*
 * Binds a row layout that carries no data: it only finds its views and hands them to the parent
 * class. The four child views are found by id into slots 1 to 4, and the root linear layout fills
 * slot 0. With no variables and no observed fields, a rebind does nothing except clear the dirty
 * flag.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.constants.ViewIds;

public class ProgressRowImplBinding extends ProgressRowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps a child view to a fixed slot, which the constructor reads back by index.
        sViewsWithIds.put(ViewIds.rightRow, 1);
        sViewsWithIds.put(ViewIds.divider, 2);
        sViewsWithIds.put(ViewIds.leftRow, 3);
        sViewsWithIds.put(ViewIds.button, 4);
    }

    /**
     * Starts with all bits set. invalidateAll sets it to 1, so hasPendingBindings reports true
     * until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;


    public ProgressRowImplBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private ProgressRowImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping is 4 button, 3 left row, 1 right row and 2 divider. The local field count
        // is zero because nothing is observed.
        super(bindingComponent, root,
                0,
                (com.valdano.base.ui.progressButton.ProgressButton) bindings[4],
                (android.widget.LinearLayout) bindings[3],
                (android.widget.LinearLayout) bindings[1],
                (android.view.View) bindings[2]
        );

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Tags the root with this binding, then queues the first pass, which only resets the flag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all a pass does, and it makes hasPendingBindings return false
        // afterwards.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
