/*
 * Binds an input row to one observable source, registered as local field 0, that drives the hint.
 * Bit 0x1 marks that source and 0x4 a full rebind from invalidateAll. executeBindings applies the
 * hint for either bit, but writes the icon visibility, enabled state, caps and input type only
 * when a 0x6 bit is set.
 */
package app.binding;

import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public class InputBinding extends InputBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, all four mapBindings slots come from tagged views, so the constructor
     * clears the tag on each of them.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;


    public InputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private InputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the observable field count, matching the single id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.editIcon.setTag(null);
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeHintState(LiveData HintState, int changeId) {
        if (changeId == app.resources2.BindingConstants._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int changeId) {
        switch (i) {
        case 0 :
            return onChangeHintState((LiveData) object, changeId);
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock so a change during the writes is kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean inputEnabled;
        int editIconVisibility;
        if ((dirtyFlags & 0x7L) != 0) {
            updateLiveDataRegistration(0, null);
            // Example: after onChangeHintState only, dirtyFlags is 0x1, so the source is
            // re-registered but stateFlags is 0 and the defaults false and VISIBLE are kept; on a
            // full rebind 0x4 sets stateFlags and the icon becomes GONE.
            long stateFlags = dirtyFlags & 0x6L;
            if (stateFlags != 0) {
                if (stateFlags != 0) {
                    dirtyFlags |= 0x8L;
                }
                inputEnabled = ViewDataBinding.safeUnbox((Boolean) null);
                editIconVisibility = View.GONE;
            } else {
                inputEnabled = false;
                editIconVisibility = View.VISIBLE;
            }
        } else {
            inputEnabled = false;
            editIconVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.editIcon.setVisibility(editIconVisibility);
            this.inputField.setEnabled(inputEnabled);
            // setAllCaps needs API 14 and setInputType needs API 3, and these guards keep older
            // platforms off those calls.
            if (ViewDataBinding.getBuildSdkInt() >= 14) {
                this.inputField.setAllCaps(false);
            }
            if (ViewDataBinding.getBuildSdkInt() >= 3) {
                this.inputField.setInputType(InputType.TYPE_NULL);
            }
        }
        // The hint is refreshed on any tracked bit, a wider mask than the view-state block above.
        if ((dirtyFlags & 0x7L) != 0) {
            this.inputLayout.setHint(null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
