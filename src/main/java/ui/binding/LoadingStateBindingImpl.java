/*
 * Binds the loading-state layout through three observed LiveData slots and a dirty-bit mask.
 * onFieldChange turns a change in slot 0, 1 or 2 into bit 0x1, 0x2 or 0x4, and invalidateAll sets
 * the all bit 0x10. executeBindings snapshots and clears the mask, then for each matching bit
 * refreshes that slot's registration and its view. Slot 0 drives the subtitle text, slot 1 the
 * LinearLayout's visibility and slot 2 the title text. The constructor maps nine views and calls
 * invalidateAll, so the first pass covers all three.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.resources2.BindingConstants;
import app.resources2.ViewIds;
import ui.widget.ViewAdapters;

public class LoadingStateBindingImpl extends LoadingStateBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These six ids fill slots 3 to 8; the tagged LinearLayout, subtitle and title views fill
        // slots 0, 1 and 2.
        sViewsWithIds.put(ViewIds.frame_layout, 3);
        sViewsWithIds.put(ViewIds.image_view, 4);
        sViewsWithIds.put(ViewIds.progress_bar, 5);
        sViewsWithIds.put(ViewIds.placeholder_frame, 6);
        sViewsWithIds.put(ViewIds.placeholder_image, 7);
        sViewsWithIds.put(ViewIds.placeholder_progress, 8);
    }

    public LoadingStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LoadingStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count, matching the three LiveData slots that onFieldChange
        // handles.
        super(bindingComponent, root, 3
            , (FrameLayout) bindings[3]
            , (ImageView) bindings[4]
            , (ProgressBar) bindings[5]
            , (LinearLayout) bindings[0]
            , (FrameLayout) bindings[6]
            , (ImageView) bindings[7]
            , (ProgressBar) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.linearLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 lies in every mask (0x19, 0x1a and 0x1c), so the pass it triggers refreshes all
            // three views.
            dirtyFlags = 0x10L;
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
        // Unknown slot ids fall through and report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LiveData) variable, variableId);
            case 1 :
                return onChangeLiveData((LiveData<String>) variable, variableId);
            case 2 :
                return onChangeViewState((LiveData) variable, variableId);
        }
        return false;
    }
    private boolean onChangeViewModel(LiveData ViewModel, int fieldId) {
        // Only an _all notification sets the bit and returns true; any other id leaves the mask as
        // it is.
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
    private boolean onChangeViewState(LiveData ViewState, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared under the lock, so bits set during the pass survive for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelGetValue = false;
        int linearLayoutVisibility = android.view.View.VISIBLE;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Each mask joins one field bit with 0x8 and 0x10. For example, a slot 2 change leaves
            // 0x4, which fails 0x19 and 0x1a and passes only 0x1c, so only the title is redone.
            if ((dirtyFlags & 0x19L) != 0) {
                // Registers null for slot 0, so no LiveData is observed in that slot.
                updateLiveDataRegistration(0, null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                updateLiveDataRegistration(1, null);
                viewModelGetValue = ViewDataBinding.safeUnbox((Boolean) null);
                // These bits touch only the local copy and vanish when the method returns.
                if((dirtyFlags & 0x1aL) != 0) {
                    if (viewModelGetValue) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // A true value hides the LinearLayout with GONE; false keeps the VISIBLE default.
                if (viewModelGetValue) {
                    linearLayoutVisibility = android.view.View.GONE;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                updateLiveDataRegistration(2, null);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.linearLayout.setVisibility(linearLayoutVisibility);
        }
        // The title and subtitle each receive null text whenever their own mask matches.
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewAdapters.setText(this.titleView, null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewAdapters.setText(this.subtitleView, null);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
