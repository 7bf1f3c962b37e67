/*
 * Binds a LinearLayout that holds a label, two radio buttons and a radio group to two LiveData
 * slots: slot 0 (bit 0x1) sets the container's visibility and slot 1 (bit 0x2) selects the label
 * rebind. invalidateAll sets bit 0x8. onChangeFirst and onChangeSecond set bits 0x1 and 0x2 when
 * an _all change arrives. executeBindings snapshots and clears the flags, then rebinds the
 * container under mask 0xd, both radio texts under 0xc and the label under 0xe.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ui.widget.ViewAdapters;
import app.resources2.BindingConstants;
import app.resources2.ViewIds;

public class RadioGroupBinding extends RadioGroupBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the radio group is found by id, at slot 4; the other views come from their tags.
        sViewsWithIds.put(ViewIds.radioGroup, 4);
    }

    public RadioGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: 0 the container, 1 the label, 2 the first radio, 3 the second
        // radio and 4 the radio group.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RadioGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (RadioGroup) bindings[4]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[3]
            , (TextView) bindings[1]
            );
        // Tags are cleared only on the tag-mapped views; the id-mapped radio group is left as it
        // is.
        this.container.setTag(null);
        this.firstRadio.setTag(null);
        this.secondRadio.setTag(null);
        this.label.setTag(null);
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
            // 0x8 lies in 0xd, 0xc and 0xe, so a full pass touches every bound view.
            mDirtyFlags = 0b1000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers match the slots passed to updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeFirst((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeSecond((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirst(LiveData<String> text, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                mDirtyFlags |= 0b1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecond(LiveData<String> text, int fieldId) {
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
        // Taking and clearing the flags under the lock keeps events that arrive during the pass
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int containerVISIBLEViewGONE = 0;

        // Example: flags 0x2 match 0xe only, so just slot 1 is re-registered and the label is
        // rebound, while visibility and the radio texts stay as they are.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                // Passing null drops any LiveData observed in slot 0; slot 1 below works the same
                // way.
                updateLiveDataRegistration(0, null);
                // safeUnbox maps the null Boolean to false, so the container gets View.VISIBLE.
                boolean labelTextGetValueJavaLangObjectNull = ViewDataBinding.safeUnbox((Boolean) null);
                if((dirtyFlags & 0xdL) != 0) {
                    if(labelTextGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    containerVISIBLEViewGONE = labelTextGetValueJavaLangObjectNull ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                updateLiveDataRegistration(1, null);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.container.setVisibility(containerVISIBLEViewGONE);
        }
        // Neither 0x1 nor 0x2 lies in 0xc, so the radio texts are rebound only on a full pass
        // after invalidateAll.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewAdapters.bindText(this.firstRadio, null);
            ViewAdapters.bindText(this.secondRadio, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewAdapters.bindText(this.label, null);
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
