/*
 * Binds a FrameLayout that wraps a checkbox and its label, and sets the frame's visibility from
 * LiveData slot 0 (bit 0x1). The checkbox and label are found through the id map and handed to the
 * superclass, while only the frame is kept here. invalidateAll sets bit 0x4. executeBindings
 * recomputes visibility whenever the snapshot matches mask 0x7.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.resources2.BindingConstants;
import app.resources2.ViewIds;

public class FrameCheckBoxBinding extends CheckBoxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps view ids to binding slots so mapBindings can find these views by id: checkBox goes
        // to slot 1 and checkBoxLabel to slot 2.
        sViewsWithIds.put(ViewIds.checkBox, 1);
        sViewsWithIds.put(ViewIds.checkBoxLabel, 2);
    }
    @NonNull
    private final FrameLayout frame;

    public FrameCheckBoxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: 0 the frame, 1 the checkbox and 2 the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FrameCheckBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (CheckBox) bindings[1]
            , (TextView) bindings[2]
            );
        this.frame = (FrameLayout) bindings[0];
        // Only the frame's tag is cleared here.
        this.frame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }



    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies within 0x7, so the first pass sets the frame's visibility.
            mDirtyFlags = 0b100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChecked((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChecked(LiveData<Boolean> ChecketChecked, int fieldId) {
        // Only an _all change sets bit 0x1 and asks for a rebind by returning true.
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                mDirtyFlags |= 0b1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps events that arrive during the
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int frameVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // Passing null drops any LiveData observed in slot 0.
            updateLiveDataRegistration(0, null);
            // safeUnbox maps the null Boolean to false, so the frame gets View.VISIBLE.
            boolean ChecketCheckedGetValue = ViewDataBinding.safeUnbox((Boolean) null);
            if((dirtyFlags & 0x7L) != 0) {
                if(ChecketCheckedGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                frameVISIBLEViewGONE = ChecketCheckedGetValue ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.frame.setVisibility(frameVISIBLEViewGONE);
        }
    }
    /**
     * The all-ones start value is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable ids and always reports them as unhandled.
        return false;
    }
}
