/*
 * Binds a LinearLayout and its CheckBox to two LiveData slots: slot 0 (bit 0x1) sets the
 * container's visibility and slot 1 (bit 0x2) sets whether the box is checked. invalidateAll sets
 * bit 0x8 and requests a rebind. onFieldChange sends observer events to onChangeChecked or
 * onChangeOwner, which set their bits. executeBindings takes and clears the flags under the lock,
 * then applies mask 0xd to visibility and mask 0xe to the checked state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.resources2.BindingConstants;

public class CheckBoxBinding2 extends CheckBoxBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout container2;

    public CheckBoxBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 2 slots: slot 0 is the container and slot 1 is the checkbox.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CheckBoxBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 matches the two LiveData slots used by updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (CheckBox) bindings[1]
            );
        this.checkBox.setTag(null);
        // The container is held privately here, since the base class exposes only the checkbox.
        this.container2 = (LinearLayout) bindings[0];
        this.container2.setTag(null);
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
            // 0x8 lies in both 0xd and 0xe, so a full pass updates visibility and the checked
            // state.
            mDirtyFlags = 0b1000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers match the slot numbers passed to updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeChecked((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeOwner((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChecked(LiveData<Boolean> checked2Checked, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                mDirtyFlags |= 0b1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOwner(LiveData owner, int fieldId) {
        // Sets bit 0x2, which selects only the 0xe work in executeBindings.
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                mDirtyFlags |= 0b10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // dirty flag cache
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so events that arrive during the pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checkedGetValue = false;
        boolean ownerGetValue = false;
        int container2VISIBLEViewGONE = 0;

        // Example: flags 0x2 from onChangeOwner give 0x2 & 0xd equal to zero, so visibility is
        // skipped and only the checked state is rebound.
        if ((dirtyFlags & 0xfL) != 0) {
            if((dirtyFlags & 0xdL) != 0) {
                // Passing null drops any LiveData observed in slot 0.
                updateLiveDataRegistration(0, null);
                // safeUnbox maps the null Boolean to false, so the container gets View.VISIBLE.
                checkedGetValue = ViewDataBinding.safeUnbox((Boolean) null);
                if((dirtyFlags & 0xdL) != 0) {
                    if(checkedGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    container2VISIBLEViewGONE = checkedGetValue ? View.GONE : View.VISIBLE;
            }
            if((dirtyFlags & 0xeL) != 0) {
                updateLiveDataRegistration(1, null);
                // The null Boolean unboxes to false, so setChecked below leaves the box unchecked.
                ownerGetValue = ViewDataBinding.safeUnbox((Boolean) null);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, ownerGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.container2.setVisibility(container2VISIBLEViewGONE);
        }
    }
    /**
     * The all-ones start value is replaced by 0x8 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable ids and always reports them as unhandled.
        return false;
    }
}
