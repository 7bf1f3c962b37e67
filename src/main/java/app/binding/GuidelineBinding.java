/*
 * Maps a ConstraintLayout with two guidelines and three labels and exposes them through the base
 * class, without binding any values. The id map places the five views in slots 1 to 5, and slot 0
 * is the root layout. invalidateAll sets bit 0x1 and requests a rebind. executeBindings only
 * clears the flags, so hasPendingBindings becomes false after the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

public class GuidelineBinding extends GuidelineBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots are assigned as end 1, start 2, bottom 3, top 4 and middle 5; the constructor must
        // pass 4, 5 and 3 as the top, middle and bottom labels.
        sViewsWithIds.put(ViewIds.endGuideline, 1);
        sViewsWithIds.put(ViewIds.startGuideline, 2);
        sViewsWithIds.put(ViewIds.bottomLabel, 3);
        sViewsWithIds.put(ViewIds.topLabel, 4);
        sViewsWithIds.put(ViewIds.middleLabel, 5);
    }
    @NonNull
    private final ConstraintLayout constraintLayout2;

    public GuidelineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GuidelineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed, which is why onFieldChange has no
        // cases.
        super(bindingComponent, root, 0
            , (Guideline) bindings[1]
            , (Guideline) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.constraintLayout2 = (ConstraintLayout) bindings[0];
        // Clears the tag that was used to find the root layout during mapping.
        this.constraintLayout2.setTag(null);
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
            // Any nonzero value makes hasPendingBindings true until the next pass.
            mDirtyFlags = 0b1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every event returns false and no rebind follows.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, since no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable ids and always reports them as unhandled.
        return false;
    }
}
