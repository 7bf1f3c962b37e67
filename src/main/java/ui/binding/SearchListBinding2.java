/*
 * Binds a searchable-list layout to four LiveData slots. The constructor maps eleven views, clears
 * tags and calls invalidateAll; afterwards each slot's change handler sets its own dirty bit and
 * returns true, which leads ViewDataBinding to request a rebind. executeBindings snapshots and
 * clears mDirtyFlags under the lock, computes one visibility per slot and applies it only to the
 * views tied to that slot's bit, so a change in one slot leaves the other slots' views untouched.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources2.BindingConstants;
import app.resources2.ViewIds;
import com.valdano.pv.core.widget.searchableList.EmptyRecyclerView;
import com.valdano.pv.core.widget.searchableList.SearchView;

public class SearchListBinding2 extends SearchListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // frameContainer and secondaryList are located by id, at slots 9 and 10 of the mapped
        // array.
        sViewsWithIds.put(ViewIds.frameContainer, 9);
        sViewsWithIds.put(ViewIds.secondaryList, 10);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public SearchListBinding2(DataBindingComponent bindingComponent, View root) {
        // 11 is the mapped array size; slot 0 is the ConstraintLayout kept here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SearchListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 reserves the local fields 0 to 3 that onFieldChange dispatches.
        super(bindingComponent, root, 4, (Button) bindings[8], (TextView) bindings[7], (TextView) bindings[6], (RelativeLayout) bindings[5], (FrameLayout) bindings[9], (ProgressBar) bindings[1], (EmptyRecyclerView) bindings[3], (EmptyRecyclerView) bindings[10], (SearchView) bindings[2], (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        this.submitButton.setTag(null);
        this.headerView.setTag(null);
        this.subtitleView.setTag(null);
        this.toolbarLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.primaryList.setTag(null);
        this.searchView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each onChange handler accepts only BindingConstants._all and returns false for any other id;
     * status sets bit 2, message bit 1, progress bit 3 and title bit 0.
     */
    private boolean onChangeStatus(LiveData observable, int i) {
        if (i != BindingConstants._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeMessage(LiveData observable, int i) {
        if (i != BindingConstants._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeProgress(LiveData observable, int i) {
        if (i != BindingConstants._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeTitle(LiveData observable, int i) {
        if (i != BindingConstants._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 5 alone; every mask tested below (49, 50, 52, 56, 48) contains 32, so a full
            // rebind runs every block.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((LiveData) object, fieldId);
            case 1:
                return onChangeMessage((LiveData) object, fieldId);
            case 2:
                return onChangeStatus((LiveData) object, fieldId);
            case 3:
                return onChangeProgress((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    // Dirty bits 0-3 follow the four observed fields, bit 5 requests a full rebind.
    @Override
    protected void executeBindings() {
        long j;
        int i;
        boolean z;
        int i2;
        int i3;
        int i4;
        int i5;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 63 covers bits 0 to 5; inside, 49 is bits 0, 4 and 5, so the title slot or a full rebind
        // refreshes primaryList and messageView.
        if ((63 & j) != 0) {
            if ((49 & j) != 0) {
                // With null, slot 0 observes no LiveData and safeUnbox yields false, so i is GONE
                // and i2 VISIBLE: messageView hidden, primaryList shown.
                updateLiveDataRegistration(0, null);
                z = ViewDataBinding.safeUnbox((Boolean) null);
            } else {
                z = false;
            }
            if ((49 & j) != 0) {
                if (z) {
                    j |= 512 | 8192;
                } else {
                    j |= 256 | 4096;
                }
            }
            // messageView and primaryList get opposite values, so exactly one of them is shown.
            if (z) {
                i = View.VISIBLE;
            } else {
                i = View.GONE;
            }
            if (z) {
                i2 = View.GONE;
            } else {
                i2 = View.VISIBLE;
            }
        } else {
            i2 = 0;
            i = 0;
        }
        // Mask 50 adds bit 1, the message slot; its value sets only progressBar visibility,
        // VISIBLE when true and GONE otherwise.
        if ((50 & j) != 0) {
            updateLiveDataRegistration(1, null);
            // z is reassigned before each use, so one block's value never carries into the next.
            z = ViewDataBinding.safeUnbox((Boolean) null);
            if ((j & 50) != 0) {
                if (z) {
                    j |= 32768;
                } else {
                    j |= 16384;
                }
            }
            if (z) {
                i3 = View.VISIBLE;
            } else {
                i3 = View.GONE;
            }
        } else {
            i3 = 0;
        }
        // Mask 52 adds bit 2, the status slot, and drives searchView visibility.
        if ((j & 52) != 0) {
            updateLiveDataRegistration(2, null);
            z = ViewDataBinding.safeUnbox((Boolean) null);
            if ((j & 52) != 0) {
                if (z) {
                    j |= 128;
                } else {
                    j |= 64;
                }
            }
            if (z) {
                i4 = View.VISIBLE;
            } else {
                i4 = View.GONE;
            }
        } else {
            i4 = 0;
        }
        // Mask 56 adds bit 3, the progress slot, and drives submitButton, headerView, subtitleView
        // and toolbarLayout together.
        if ((j & 56) != 0) {
            updateLiveDataRegistration(3, null);
            z = ViewDataBinding.safeUnbox((Boolean) null);
            if ((j & 56) != 0) {
                if (z) {
                    j |= 2048;
                } else {
                    j |= 1024;
                }
            }
            if (z) {
                i5 = View.VISIBLE;
            } else {
                i5 = View.GONE;
            }
        } else {
            i5 = 0;
        }
        // Each value is applied under the same mask that computed it; values from skipped blocks
        // stay 0 and are never written.
        if ((j & 56) != 0) {
            this.submitButton.setVisibility(i5);
            this.headerView.setVisibility(i5);
            this.subtitleView.setVisibility(i5);
            this.toolbarLayout.setVisibility(i5);
        }
        // Mask 48 holds no slot bit, so the header and subtitle texts are reset to null only on a
        // full rebind.
        if ((j & 48) != 0) {
            TextViewBindingAdapter.setText(this.headerView, null);
            TextViewBindingAdapter.setText(this.subtitleView, null);
        }
        if ((50 & j) != 0) {
            this.progressBar.setVisibility(i3);
        }
        if ((49 & j) != 0) {
            this.primaryList.setVisibility(i2);
            this.messageView.setVisibility(i);
        }
        if ((52 & j) != 0) {
            this.searchView.setVisibility(i4);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
