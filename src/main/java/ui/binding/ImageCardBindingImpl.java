/*
 * Binds the image card layout to its views and keeps them in step with the visible flag through a
 * dirty-bit mask. The constructor maps the view tree into a five-slot array, passes the views to
 * the parent and calls invalidateAll to schedule a first pass. executeBindings snapshots and
 * clears the mask, then updates only the views whose bits are set. The start icon's visibility
 * follows visible, the label gets null text and the root layout is made visible. There are no
 * observable fields or settable variables, so nothing in this class except invalidateAll sets
 * dirty bits.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ImageCardBindingImpl extends ImageCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by these ids land in slots 3 and 4; the tagged icon, label and root views
        // fill slots 0 to 2.
        sViewsWithIds.put(ViewIds.icon_end, 3);
        sViewsWithIds.put(ViewIds.overlay, 4);
    }

    public ImageCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImageCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the tags that mapBindings used to find these views.
        this.iconStart.setTag(null);
        this.labelView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the all bit: it lies in both 0x5 and 0x6, so the next pass updates every
            // view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared under the lock, so bits set while a pass runs are kept
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean visible = this.visible;

        boolean androidxDatabindingViewDataBindingSafeUnboxVisible = false;
        int visibleViewVISIBLEViewGONE = 0;
        int rootLayoutVisibility = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            if((dirtyFlags & 0x5L) != 0) {
                // Bits ORed here change only the local copy and are dropped when the method
                // returns.
                dirtyFlags |= 0x40L;
            }
            // The root layout is shown on every pass that covers 0x5, including the first one.
            rootLayoutVisibility = android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns a null visible into false; for example, with visible unset the start
            // icon becomes GONE.
            androidxDatabindingViewDataBindingSafeUnboxVisible = ViewDataBinding.safeUnbox(visible);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            visibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.iconStart.setVisibility(visibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, null);
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
