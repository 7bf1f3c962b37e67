/*
 * Binds a layout whose root FrameLayout holds top and bottom layouts; it only resolves and exposes
 * the three views, with no variables or observed fields. invalidateAll sets the single dirty bit
 * and executeBindings clears it without touching any view, so a pending pass lasts only until the
 * next rebind.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

public class RelativeFrameBindingImpl extends RelativeFrameBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Top and bottom layouts are found by id into slots 1 and 2; slot 0 is the root
        // FrameLayout, found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.topLayout, 1);
        sViewsWithIds.put(ViewIds.bottomLayout, 2);
    }

    // variables
    private long mDirtyFlags = -1L;

    public RelativeFrameBindingImpl(DataBindingComponent bindingComponent,
                                    View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RelativeFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[1]
                , (FrameLayout) bindings[0]
                , (LinearLayout) bindings[2]
        );
        // Only the root's tag is cleared, because the other two views were located by id.
        frameLayout.setTag(null);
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
            mDirtyFlags = 0x1L;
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
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
