/*
 * Binds an input row with an edit icon, a clear button, a label and a root layout to three
 * observable sources, fields 0 to 2. Each change callback sets one dirty bit and asks for a
 * rebind. executeBindings snapshots the bits, computes visibilities and the enabled state, and
 * writes only the views whose masks match. The clear button takes the edit icon's visibility, and
 * its single click listener is attached only by the full rebind that invalidateAll starts.
 */
package app.binding;

import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public class FormInputSecondaryBinding extends FormInputLayoutBinding implements callback.ClickHandler.CallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 5 and 6, the container and the input layout, which are the two views whose
     * tags the constructor does not clear.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(app.resources2.ViewIds.contentLayout, 5);
        sViewsWithIds.put(app.resources2.ViewIds.inputLayout, 6);
    }
    /**
     * Bits: 0x1 view model state, 0x2 enabled source, 0x4 hint source, 0x10 full rebind, and 0x8
     * in every mask; -1L marks everything dirty until invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback;


    public FormInputSecondaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FormInputSecondaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: edit icon 4, container 5, input field 3, input
        // layout 6, clear button 2, root 0, label 1.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.editIcon.setTag(null);
        this.inputField.setTag(null);
        this.clearButton.setTag(null);
        this.root.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new callback.ClickHandler(this, 1);
        // Runs after the listener is created so the full rebind it requests can attach it.
        invalidateAll();
    }

    /**
     * Marks only the hint bit 0x4 and only for the catch-all change id.
     */
    private boolean onChangeHintData(LiveData HintData, int changeId) {
        if (changeId == app.resources2.BindingConstants._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledData(LiveData EnabledData, int changeId) {
        if (changeId == app.resources2.BindingConstants._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelState(LiveData ViewModelState, int changeId) {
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
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int changeId) {
        switch (i) {
        case 0 :
            return onChangeViewModelState((LiveData) object, changeId);
        case 1 :
            return onChangeEnabledData((LiveData) object, changeId);
        case 2 :
            return onChangeHintData((LiveData) object, changeId);
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock, so changes arriving during the view writes wait
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int editIconVisibility;
        boolean inputEnabled;
        int rootVisibility;
        int clearButtonVisibility;
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                updateLiveDataRegistration(0, null);
            }
            long stateFlags = dirtyFlags & 0x18L;
            // Starts at GONE and becomes VISIBLE unless hidden is true; when no enabled-source bit
            // is set it is VISIBLE outright.
            rootVisibility = View.GONE;
            if (stateFlags != 0) {
                if (stateFlags != 0) {
                    dirtyFlags |= 0x80L;
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    dirtyFlags |= 0x200L;
                }
                editIconVisibility = View.GONE;
            } else {
                editIconVisibility = View.VISIBLE;
            }
            // Example: after only onChangeEnabledData, dirtyFlags is 0x2, so hidden unboxes to
            // false and rootVisibility becomes VISIBLE; 0x2 & 0x18 is 0, so the icons and input
            // type are left alone and only root.setVisibility runs.
            long enabledFlags = dirtyFlags & 0x1aL;
            if (enabledFlags != 0) {
                updateLiveDataRegistration(1, null);
                boolean hidden = ViewDataBinding.safeUnbox((Boolean) null);
                if (enabledFlags != 0) {
                    dirtyFlags |= hidden ? 0x40L : 0x20L;
                }
                if (!hidden) {
                    rootVisibility = View.VISIBLE;
                }
            } else {
                rootVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                updateLiveDataRegistration(2, null);
                // safeUnbox maps a null Boolean to false, so this pass yields false for the
                // enabled state.
                inputEnabled = ViewDataBinding.safeUnbox((Boolean) null);
            } else {
                inputEnabled = false;
            }
            // Mirrors the edit icon: both are GONE on a full rebind and VISIBLE otherwise.
            clearButtonVisibility = editIconVisibility;
        } else {
            editIconVisibility = View.VISIBLE;
            inputEnabled = false;
            rootVisibility = View.VISIBLE;
            clearButtonVisibility = View.VISIBLE;
        }
        // Both icons, the input type and the caps flag share mask 0x18, so a single source change
        // never resets them.
        if ((dirtyFlags & 0x18L) != 0) {
            this.editIcon.setVisibility(editIconVisibility);
            this.clearButton.setVisibility(clearButtonVisibility);
            // setInputType needs API 3 and setAllCaps needs API 14, and these checks keep older
            // platforms off those calls.
            if (ViewDataBinding.getBuildSdkInt() >= 3) {
                this.inputField.setInputType(InputType.TYPE_NULL);
            }
            if (ViewDataBinding.getBuildSdkInt() >= 14) {
                this.inputField.setAllCaps(false);
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.inputField.setEnabled(inputEnabled);
        }
        // the click listener is attached only on the full rebind
        if ((dirtyFlags & 0x10L) != 0) {
            this.clearButton.setOnClickListener(this.mCallback);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.root.setVisibility(rootVisibility);
        }
        // The label follows the view model state bit 0x1 or a full rebind.
        if ((dirtyFlags & 0x19L) != 0) {
            ui.widget.ViewAdapters.bindText(this.label, null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackId, View callbackArg_0) {}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
