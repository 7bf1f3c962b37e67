/*
 * Binds the card row layout: views are resolved once from the inflated root, then changes are
 * tracked in a bit set of dirty flags that starts with every bit set. Two LiveData slots (0 and 1)
 * set bits 0x1 and 0x2 when they report the watched field id, and invalidateAll sets 0x8 to force
 * every update. executeBindings reads and clears the flags, then refreshes the check box state,
 * the text colors and the root visibility, each only when its own bit mask matches.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.resources2.BindingConstants;
import app.resources2.ViewIds;
import ui.widget.ViewAdapters;

public class CardItemBindingImpl extends CardItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Views found by id rather than by binding tag, mapped to their slots in the bindings array
     * (card view 4, icon 5).
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.cardView, 4);
        sViewsWithIds.put(ViewIds.iconView, 5);
    }

    // views
    private final FrameLayout frameLayout;
    // variables
    private long mDirtyFlags = -1L;

    public CardItemBindingImpl(DataBindingComponent bindingComponent,
                               View root) {
        // mapBindings fills a six-slot array: 0 root frame, 1 subtitle, 2 title, 3 check box, plus
        // the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (MaterialCardView) bindings[4]
                , (CheckBox) bindings[3]
                , (TextView) bindings[2]
                , (ImageView) bindings[5]
                , (TextView) bindings[1]
        );
        // Clears the tags that mapBindings used to locate the tagged views.
        checkBox.setTag(null);
        titleText.setTag(null);
        frameLayout = (FrameLayout) bindings[0];
        frameLayout.setTag(null);
        subtitleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind sets every bound view.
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
            // 0x8 is covered by all three masks in executeBindings (0xd, 0xe, 0xc), so the next
            // pass updates the check box, the text colors and the visibility.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the two LiveData registrations made in executeBindings; any other slot is
        // ignored and reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeState((LiveData) object, fieldId);
            case 1:
                return onChangeData((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeState(LiveData State, int fieldId) {
        // Only the watched field id sets bit 0x1; returning true tells the base class that a
        // rebind is needed.
        if (fieldId == BindingConstants.fieldId) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeData(LiveData Data, int fieldId) {
        if (fieldId == BindingConstants.fieldId) {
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
        synchronized (this) {
            // Snapshot and clear under the lock so that a flag set by an observer while binding
            // runs is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isChecked = false;
        int state = 0;
        if ((dirtyFlags & 0xfL) != 0) {
            // Example: if only the state slot changed, dirtyFlags is 0x1, which matches 0xd but
            // not 0xe or 0xc, so only the check box is set below.
            if ((dirtyFlags & 0xdL) != 0) {
                updateLiveDataRegistration(0, null);
                // safeUnbox turns a null Boolean into false, so isChecked is false here.
                isChecked = ViewDataBinding.safeUnbox((Boolean) null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                updateLiveDataRegistration(1, null);
                boolean isHidden = ViewDataBinding.safeUnbox((Boolean) null);
                if ((dirtyFlags & 0xeL) != 0) {
                    dirtyFlags |= (isHidden) ? 0x20L : 0x10L;
                }
                // With isHidden false from the null unbox, state becomes VISIBLE.
                state = (isHidden) ? View.GONE : View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CompoundButtonBindingAdapter.setChecked(checkBox, isChecked);
        }
        // Runs only on the refresh bits 0x8 or 0x4, never on a LiveData change alone.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewAdapters.setTextColor(titleText, null);
            ViewAdapters.setTextColor(subtitleText, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            frameLayout.setVisibility(state);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; every call returns false.
        return false;
    }
}
