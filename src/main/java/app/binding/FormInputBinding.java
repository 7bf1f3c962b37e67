/*
 * Binds a form row made of a text input, an icon, a helper text view and its root layout to three
 * observable sources, tracked as local fields 0 to 2. Each source's change callback sets one bit
 * in mDirtyFlags and returns true so the base class schedules a rebind. executeBindings then takes
 * the bits, re-registers the affected sources and writes only the views whose masks match.
 * invalidateAll sets the full-rebind bit 0x10, the only path that attaches the click and
 * text-watcher listeners, and every later read or write of the shared flag word holds the
 * binding's lock.
 */
package app.binding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public class FormInputBinding extends FieldWithIconBinding implements callback.BindingClickListener.ClickHandler, callback.ClickHandler.CallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the two views without binding tags to slots 4 and 5 of the array mapBindings
     * returns; the constructor clears tags only on the other four slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(app.resources2.ViewIds.contentLayout, 4);
        sViewsWithIds.put(app.resources2.ViewIds.inputLayout, 5);
    }
    /**
     * Bits: 0x1 error source, 0x2 title source, 0x4 state source, 0x10 full rebind, and 0x8 is
     * included in every view mask; starting at -1L makes every bit read dirty until the
     * constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mRoot;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;


    public FormInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for six view slots, filled from the tagged views and from
        // sViewsWithIds, and hands the array to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FormInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching ids 0 to 2 handled by
        // onFieldChange; each cast follows the slot number mapBindings assigned.
        super(bindingComponent, root, 3
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags on the tagged views once mapping has read them.
        this.inputText.setTag(null);
        this.iconView.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.helperText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new callback.BindingClickListener(this, 2);
        mCallback2 = new callback.ClickHandler(this, 3);
        mCallback3 = new callback.ClickHandler(this, 1);
        // Runs last so the listener fields are already assigned when the full rebind it requests
        // attaches them.
        invalidateAll();
    }

    /**
     * Marks only the title bit 0x2; any change id other than the catch-all returns false and
     * leaves the flags untouched.
     */
    private boolean onChangeTitleData(LiveData titleData, int changeId) {
        if (changeId == app.resources2.BindingConstants._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStateField(androidx.databinding.Observable StateField, int changeId) {
        if (changeId == app.resources2.BindingConstants._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorData(LiveData errorData, int changeId) {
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
            return onChangeErrorData((LiveData) object, changeId);
        case 1 :
            return onChangeTitleData((LiveData) object, changeId);
        case 2 :
            return onChangeStateField((androidx.databinding.Observable) object, changeId);
        }
        return false;
    }

    @Override
    public final void onClick(int i, View v) {}

    @Override
    public final void onAfterTextChanged(int i, Editable s) {}

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the pending bits and clears them under the lock, so a change arriving while
            // views are written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rootVisibility;
        int iconVisibility;
        // 0x1f covers every tracked bit; when none is set, the else branch leaves both
        // visibilities VISIBLE.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                updateLiveDataRegistration(0, null);
            }
            // Example: after only onChangeTitleData, dirtyFlags is 0x2, so titleFlags is 0x2 and
            // stateFlags is 0, and of the writes below only the root visibility runs.
            long titleFlags = dirtyFlags & 0x1aL;
            if (titleFlags != 0) {
                updateLiveDataRegistration(1, null);
                // safeUnbox turns a null Boolean into false, so hidden is false and the root ends
                // up VISIBLE.
                boolean hidden = ViewDataBinding.safeUnbox((Boolean) null);
                if (titleFlags != 0) {
                    dirtyFlags |= hidden ? 0x40L : 0x20L;
                }
                if (hidden) {
                    rootVisibility = View.GONE;
                } else {
                    rootVisibility = View.VISIBLE;
                }
            } else {
                rootVisibility = View.VISIBLE;
            }
            // The icon is hidden on a full rebind or when 0x8 is set; a change from any single
            // source leaves it VISIBLE.
            long stateFlags = dirtyFlags & 0x18L;
            if (stateFlags != 0) {
                if (stateFlags != 0) {
                    dirtyFlags |= 0x80L;
                }
                iconVisibility = View.GONE;
            } else {
                iconVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                updateRegistration(2, (androidx.databinding.Observable) null);
            }
        } else {
            rootVisibility = View.VISIBLE;
            iconVisibility = View.VISIBLE;
        }
        // listeners are attached only on the full rebind
        if ((dirtyFlags & 0x10L) != 0) {
            this.inputText.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, mCallback1, null);
            this.iconView.setOnClickListener(mCallback3);
        }
        // Each write below uses the same mask that computed its value, so a view is touched only
        // when one of its inputs changed.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputText, null);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.iconView.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mRoot.setVisibility(rootVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ui.widget.ViewAdapters.bindText(this.helperText, null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
