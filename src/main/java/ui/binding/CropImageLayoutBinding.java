/*
 * Binding for a ConstraintLayout root that holds a CropImageView; it resolves both views and
 * exposes the crop view, but binds no variables and observes no fields. Its single dirty bit is
 * set by invalidateAll and cleared by executeBindings, which changes no view, so
 * hasPendingBindings is true only between an invalidate and the next pass.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdano.pv.core.ui.customViews.CropImageView;

import app.resources2.ViewIds;

public class CropImageLayoutBinding extends CropImageBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The crop view is found by its id into slot 1 of the two-slot array; slot 0 is the root,
        // found by its tag.
        sViewsWithIds.put(ViewIds.cropView, 1);
    }

    // views
    private final ConstraintLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;

    public CropImageLayoutBinding(DataBindingComponent bindingComponent,
                                  View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CropImageLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CropImageView) bindings[1]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the crop view was found by id, not by tag.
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
