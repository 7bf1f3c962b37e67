/*
 * Binds a RelativeLayout that holds a DateEditText, its TextInputLayout and a clear button to
 * three LiveData slots: slot 0 (bit 0x1) for the edit text's text, slot 1 (bit 0x2) for the hint
 * and slot 2 (bit 0x4) for the clear button's visibility. The constructor builds a ClickHandler
 * and a BindingClickListener with this binding as their first argument. invalidateAll then sets
 * bit 0x10. executeBindings snapshots and clears the flags, re-registers the slots its masks
 * select, and attaches the two listeners only when 0x10 is present.
 */
package app.binding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputLayout;
import com.valdano.base.ui.view.dateEditText.DateEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.BindingClickListener;
import callback.ClickHandler;
import app.resources2.BindingConstants;

public class DateInputBinding extends DateInputBindingBase implements BindingClickListener.ClickHandler,
    ClickHandler.CallbackListener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout root;
    private final AppCompatImageView clearButton;
    /**
     * Built once in the constructor and attached during full passes.
     */
    private final View.OnClickListener mClickListener;
    private final TextViewBindingAdapter.AfterTextChanged mTextWatcher;

    public DateInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots: 0 the root layout, 1 the input layout, 2 the edit text and 3
        // the clear button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DateInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 3 covers the three LiveData slots handled by onFieldChange.
        super(bindingComponent, root, 3
            , (DateEditText) bindings[2]
            , (TextInputLayout) bindings[1]
            );
        this.dateEditText.setTag(null);
        this.inputLayout.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.clearButton = (AppCompatImageView) bindings[3];
        this.clearButton.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new ClickHandler(this, 2);
        mTextWatcher = new BindingClickListener(this, 1);
        // Sets 0x10, the only bit that makes executeBindings attach the listeners.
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
            // 0x10 lies in every mask used by executeBindings, so a full pass rebinds text, hint,
            // listeners and visibility.
            mDirtyFlags = 0b10000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number matches a slot passed to updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeOwner((LiveData) object, fieldId);
            case 1 :
                return onChangeLabel((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeStatus((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOwner(LiveData owner, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                mDirtyFlags |= 0b1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabel(LiveData<String> label, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                mDirtyFlags |= 0b10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatus(LiveData<Integer> status, int fieldId) {
        // Sets bit 0x4, which selects only the 0x1c work: the clear button's visibility.
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                mDirtyFlags |= 0b100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int listenerSetId, View viewArg) {
    }
    @Override
    public final void onAfterTextChanged(int listenerSetId, Editable editable) {
    }
    @Override
    protected void executeBindings() {
        // dirty flag cache
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock keeps events that arrive during the pass for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int clearButtonVISIBLEViewGONE = 0;
        // Example: flags 0x2 from onChangeLabel match 0x1a but not 0x19 or 0x1c, so only slot 1 is
        // re-registered and only the hint is rebound.
        if ((dirtyFlags & 0x1fL) != 0) {
            if((dirtyFlags & 0x19L) != 0) {
                // Passing null drops any LiveData observed in this slot; the same applies to slots
                // 1 and 2 below.
                updateLiveDataRegistration(0, null);
            }
            if((dirtyFlags & 0x1aL) != 0) {
                updateLiveDataRegistration(1, null);
            }
            if((dirtyFlags & 0x1cL) != 0) {
                updateLiveDataRegistration(2, null);
                // safeUnbox maps the null Boolean to false, so the clear button gets View.VISIBLE.
                boolean statusGetValue = ViewDataBinding.safeUnbox((Boolean) null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(statusGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    clearButtonVISIBLEViewGONE = statusGetValue ? View.GONE : View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Runs when bit 0x1 or the full bit 0x10 is set.
            TextViewBindingAdapter.setText(this.dateEditText, null);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs only when 0x10 is set, so ordinary slot changes never attach the listeners
            // again.
            TextViewBindingAdapter.setTextWatcher(this.dateEditText, null, null, this.mTextWatcher, null);
            this.clearButton.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Runs when bit 0x2 or 0x10 is set.
            this.inputLayout.setHint(null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The clear button's visibility follows the status field and full invalidates (mask 0x1c).
            this.clearButton.setVisibility(clearButtonVISIBLEViewGONE);
        }
    }
    /**
     * The all-ones start value is replaced by 0x10 in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable ids and always reports them as unhandled.
        return false;
    }
}
