/*
 * Binds a three-view ConstraintLayout to a LabelStyledSection model and one LiveData slot: it puts
 * the model's title and label into two text views and sets the root's visibility. The constructor
 * maps the views, clears their tags and calls invalidateAll, which sets the full-refresh bit 0x8
 * and requests a rebind. Observer events set bit 0x1 through onChangeAmount. executeBindings takes
 * a snapshot of mDirtyFlags and clears it under the lock. It then uses mask 0xb to pick the
 * visibility work and mask 0xc to pick the text work.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.valdano.base.section.model.LabelStyledSection;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources2.BindingConstants;
import ui.view.ImageBindingAdapters;

public class AmountTextBinding extends AmountTextBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public AmountTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 3-slot array by binding index: slot 0 is the root layout, 1 the
        // subtitle and 2 the title, as the casts below show.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AmountTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        // Clears the tags that were used to find these views during mapping.
        this.root.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        // Stores this binding as the root view's tag, so the binding can be looked up from the
        // view.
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
            // Overwrites instead of ORing, because 0x8 on its own matches both 0xb and 0xc, so the
            // next pass does all its work.
            mDirtyFlags = 0b1000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAmount((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAmount(LiveData<Boolean> amount, int fieldId) {
        // Only an _all change sets bit 0x1. Returning true makes the base class schedule a rebind,
        // and any other fieldId is ignored.
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                mDirtyFlags |= 0b1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // dirty flag cache
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, so a change that arrives during the pass
        // sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // model is read once. If it is null, title and label stay null and both isEmpty checks
        // below come out true.
        LabelStyledSection model = this.model;

        String modelTitle = null;
        String modelLabel = null;
        boolean modelTitleEmpty = false;
        boolean modelLabelEmpty = false;
        int rootVISIBLEViewGONE = 0;

        // Example: after onChangeAmount the flags are 0x1. 0x1 & 0xb is nonzero, so visibility is
        // recomputed, while 0x1 & 0xc is zero, so the texts are left alone.
        if ((dirtyFlags & 0xbL) != 0) {
            // Passing null drops any LiveData observed in slot 0.
            updateLiveDataRegistration(0, null);
            // safeUnbox turns the null Boolean into false, so the choice below yields
            // View.VISIBLE.
            boolean amountGetValue = ViewDataBinding.safeUnbox((Boolean) null);
            if((dirtyFlags & 0xbL) != 0) {
                if(amountGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                rootVISIBLEViewGONE = amountGetValue ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0xcL) != 0) {
                if (model != null) {
                    modelTitle = model.getTitle();
                    modelLabel = model.getLabel();
                }

                // TextUtils.isEmpty is true for null or zero-length text, and each result goes to
                // setHidden for its view.
                modelTitleEmpty = TextUtils.isEmpty(modelTitle);
                modelLabelEmpty = TextUtils.isEmpty(modelLabel);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ImageBindingAdapters.setHidden(this.title, modelTitleEmpty);
            TextViewBindingAdapter.setText(this.title, modelTitle);
            ImageBindingAdapters.setHidden(this.subtitle, modelLabelEmpty);
            TextViewBindingAdapter.setText(this.subtitle, modelLabel);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.root.setVisibility(rootVISIBLEViewGONE);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * No variable ids are accepted, and returning false reports the id as unhandled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
