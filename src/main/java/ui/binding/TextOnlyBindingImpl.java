/*
 * Binds a LinearLayoutCompat holding one text view, tracking two observed LiveData slots through a
 * dirty-bit mask. A change in slot 0 sets bit 0x1, a change in slot 1 sets 0x2, and invalidateAll
 * sets the all bit 0x8. executeBindings snapshots and clears the mask. It then refreshes slot 0's
 * registration and the text view when mask 0xd matches, and slot 1's registration and the layout's
 * visibility when mask 0xe matches. The constructor calls invalidateAll, so the first pass runs
 * both branches.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.resources2.BindingConstants;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextOnlyBindingImpl extends TextOnlyBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds only the tagged views: the layout in slot 0 and the
        // text view in slot 1.
        sViewsWithIds = null;
    }
    // views
    private final LinearLayoutCompat linearLayout;

    public TextOnlyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TextOnlyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (TextView) bindings[1]
            );
        // The parent class has no field for the root layout, so it is kept here for the visibility
        // update.
        this.linearLayout = (LinearLayoutCompat) bindings[0];
        this.linearLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies in both 0xd and 0xe, so the pass that follows covers both views.
            dirtyFlags = 0x8L;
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

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LiveData) variable, variableId);
            case 1 :
                return onChangeLiveData((LiveData<String>) variable, variableId);
        }
        return false;
    }
    private boolean onChangeViewModel(LiveData ViewModel, int fieldId) {
        // Only an _all notification marks the binding dirty and returns true; other ids are
        // ignored.
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveData(LiveData<String> LiveData, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared under the lock, so bits set mid-pass wait for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelGetValue = false;
        int linearLayoutVisibility = View.VISIBLE;

        if ((dirtyFlags & 0xfL) != 0) {
            // Each mask joins one field bit with 0x4 and 0x8. For example, a slot 1 change leaves
            // 0x2, which passes 0xe but not 0xd, so only the visibility is redone.
            if ((dirtyFlags & 0xdL) != 0) {
                updateLiveDataRegistration(0, null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                updateLiveDataRegistration(1, null);
                viewModelGetValue = ViewDataBinding.safeUnbox((Boolean) null);
                if((dirtyFlags & 0xeL) != 0) {
                    // These bits are set on the local copy only and are dropped at return.
                    if(viewModelGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // A true value makes the layout GONE; false keeps it VISIBLE.
                if (viewModelGetValue) {
                    linearLayoutVisibility = View.GONE;
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.linearLayout.setVisibility(linearLayoutVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.textView, null);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
