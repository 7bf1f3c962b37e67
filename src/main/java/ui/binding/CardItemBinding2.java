/*
 * Binds a card row layout of eight mapped views. The constructor maps the views, clears view tags
 * and calls invalidateAll, which marks a full rebind and schedules executeBindings. One LiveData
 * slot, local field 0, feeds a change bit through onFieldChange and onChangeLabel. executeBindings
 * snapshots and clears mDirtyFlags under the lock, then sets background, visibility and subtitle
 * text from the observed flag and from whether Placeholders.ITEM_PLACEHOLDER is null. setVariable
 * accepts no variable.
 */
package ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources2.BindingConstants;
import app.resources2.DrawableIds;
import app.resources2.ViewIds;
import document.upload.Placeholders;
import androidx.appcompat.content.res.AppCompatResources;

public class CardItemBinding2 extends AvatarRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id thumbnailImage fills slot 7 of the mapped array, which becomes the
        // second ImageView passed to super.
        sViewsWithIds.put(ViewIds.thumbnailImage, 7);
    }

    private final LinearLayout container;
    private final CardView cardView;
    private long mDirtyFlags;

    public CardItemBinding2(DataBindingComponent bindingComponent, View root) {
        // 8 is the size of the mapped view array; the private constructor casts slots 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CardItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[1], (ImageView) bindings[7], (ImageView) bindings[3], (ProgressBar) bindings[5], (TextView) bindings[6], (TextView) bindings[4]);
        // -1 sets every bit until invalidateAll below replaces it with the full-rebind bit.
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.avatarView.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.cardView = (CardView) bindings[2];
        this.cardView.setTag(null);
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only a change reported as BindingConstants._all marks bit 0 and returns true; any other
     * field id returns false, so that change does not request a rebind.
     */
    private boolean onChangeLabel(LiveData observable, int fieldId) {
        if (fieldId != BindingConstants._all) {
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
            // Assigning drops any pending bits; bit 4 alone suffices because the masks 7 and 6
            // tested in executeBindings both contain it.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLabel((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    // Dirty bit 0 follows the observed field, bit 2 requests a full rebind.
    @Override
    protected void executeBindings() {
        long j;
        int i;
        Drawable drawable;
        int i5;
        int i6;
        boolean isEmpty;
        boolean z;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean z2 = false;
        int i8 = 0;
        if ((j & 7) != 0) {
            // Passing null leaves local field 0 with no observed LiveData, and safeUnbox turns the
            // null Boolean into false, so isEmpty is false and z is true here.
            updateLiveDataRegistration(0, null);
            isEmpty = ViewDataBinding.safeUnbox((Boolean) null);
            z = !isEmpty;
            if ((j & 7) != 0) {
                if (z) {
                    // Bits 2048 and 4096, like the others OR-ed below, record which branch was
                    // taken; bit 4096 gates the second placeholder check further down.
                    j |= 4096;
                } else {
                    j |= 2048;
                }
            }
            if ((j & 7) != 0) {
                if (isEmpty) {
                    j |= 16;
                } else {
                    j |= 8;
                }
            }
            // isEmpty picks the progressBar visibility: 0 (VISIBLE) when empty, 8 (GONE)
            // otherwise.
            if (isEmpty) {
                i = 0;
            } else {
                i = 8;
            }
        } else {
            i = 0;
            isEmpty = false;
            z = false;
        }
        // Mask 6 holds bits 1 and 2 but not the field-change bit 0, so a field change alone leaves
        // background, cardView, titleView and subtitle text as they are.
        if ((j & 6) != 0) {
            if (Placeholders.ITEM_PLACEHOLDER == null) {
                z2 = true;
            }
            if ((j & 6) != 0) {
                if (z2) {
                    j |= 64 | 1024 | 16384;
                } else {
                    j |= 32 | 512 | 8192;
                }
            }
            // With no placeholder, cardView becomes INVISIBLE (4), titleView GONE (8) and
            // rootLayout gets the placeholderBackground drawable; otherwise both views are VISIBLE
            // (0) and the background is null.
            if (z2) {
                i6 = 4;
            } else {
                i6 = 0;
            }
            if (z2) {
                i5 = 8;
            } else {
                i5 = 0;
            }
            if (z2) {
                drawable = AppCompatResources.getDrawable(this.rootLayout.getContext(), DrawableIds.placeholderBackground);
            } else {
                drawable = null;
            }
        } else {
            drawable = null;
            i5 = 0;
            i6 = 0;
        }
        // Repeats the placeholder test when z is true, because a field-change-only pass skips the
        // block above and z2 would stay false. Example: j = 1 gets bit 4096 earlier, so z2 becomes
        // true here if ITEM_PLACEHOLDER is null.
        if ((j & 4096) != 0) {
            if (Placeholders.ITEM_PLACEHOLDER == null) {
                z2 = true;
            }
            if ((j & 6) != 0) {
                if (z2) {
                    j |= 64 | 1024 | 16384;
                } else {
                    j |= 32 | 512 | 8192;
                }
            }
        }
        if ((j & 7) != 0) {
            // z2 now means not empty and no placeholder; only then do avatarView and subtitleView
            // get 0 (VISIBLE), otherwise 8 (GONE).
            if (!z) {
                z2 = false;
            }
            if ((j & 7) != 0) {
                if (z2) {
                    j |= 256;
                } else {
                    j |= 128;
                }
            }
            if (z2) {
                i8 = 0;
            } else {
                i8 = 8;
            }
        }
        if ((j & 6) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, drawable);
            this.cardView.setVisibility(i6);
            this.titleView.setVisibility(i5);
            TextViewBindingAdapter.setText(this.subtitleView, null);
        }
        if ((j & 7) != 0) {
            this.avatarView.setVisibility(i8);
            this.progressBar.setVisibility(i);
            this.subtitleView.setVisibility(i8);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
