/*
 * Binds a progress-button layout to two observed OutlineLiveData slots: slot 0 drives the label
 * text and slot 1 the visibility of the second frame. Each slot change sets one dirty bit,
 * invalidateAll sets 0x8, and executeBindings takes and clears the bits under the lock, then
 * updates only the views whose mask is hit. setVariable accepts no id, so only these slots and
 * invalidation trigger a rebind.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import livedata.OutlineLiveData;
import app.resources2.BindingConstants;
import app.resources2.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.view.ImageBindingAdapters;

public class ProgressButtonFrameBinding extends ProgressButtonBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Four views are found by id and placed in slots 3 to 6 of the binding array. Slots 1 and 2
     * are the tagged views cleared in the constructor, and slot 0 is the root frame.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.firstFrame, 3);
        sViewsWithIds.put(ViewIds.thirdFrame, 4);
        sViewsWithIds.put(ViewIds.progressBar, 5);
        sViewsWithIds.put(ViewIds.progressButton, 6);
    }

    private final android.widget.FrameLayout rootFrame;

    private long mDirtyFlags = -1L;

    public ProgressButtonFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots in all, read by index in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProgressButtonFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, one for each case in onFieldChange.
        super(bindingComponent, root, 2
                , (com.valdano.base.ui.progressButton.ProgressButton) bindings[6], (android.widget.FrameLayout) bindings[3], (android.widget.FrameLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[4], (android.widget.ProgressBar) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[2]);
        this.secondFrame.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.labelView.setTag(null);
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
            // 0x8 is in both the 0xd and 0xe masks, so a full invalidation refreshes both the
            // label and the frame.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeField0((OutlineLiveData) object, fieldId);
            case 1:
                return onChangeField1((OutlineLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Both handlers mark their bit only for BindingConstants._all and return true to request a
     * rebind.
     */
    private boolean onChangeField0(OutlineLiveData OutlineLiveDataLabel, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField1(OutlineLiveData OutlineLiveDataVisible, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays false unless the slot 1 branch runs; the frame setter below uses the same 0xe
        // mask, so this default is never applied on its own.
        boolean outlineLiveDataVisible = false;
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd means slot 0 (0x1) changed or a full rebind is pending; 0xe means slot 1 (0x2)
            // or a full rebind. A change in slot 0 alone therefore reaches only the label, not the
            // frame.
            if ((dirtyFlags & 0xdL) != 0) {
                updateLiveDataRegistration(0, null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                updateLiveDataRegistration(1, null);
                outlineLiveDataVisible = safeUnbox((java.lang.Boolean) null);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ImageBindingAdapters.setVisible(this.secondFrame, outlineLiveDataVisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.labelView, null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled.
        return false;
    }
}
