/*
 * Binds a layout with an icon, a label, a sub-label and two LinearLayout containers, and LiveData
 * slot 0 (bit 0x1) sets the right container's visibility. Tagged views fill slots 0 to 2, and the
 * id map adds the left container and the label as slots 3 and 4. invalidateAll sets bit 0x4.
 * executeBindings rebinds the icon and sub-label under mask 0x6 and the visibility under mask 0x7.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ui.widget.ViewAdapters;
import app.resources2.BindingConstants;
import app.resources2.ViewIds;

public class ImageTextBinding extends ImageTextBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Id-mapped views: leftContainer goes to slot 3 and label to slot 4. The constructor does
        // not clear their tags.
        sViewsWithIds.put(ViewIds.leftContainer, 3);
        sViewsWithIds.put(ViewIds.label, 4);
    }

    public ImageTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: 0 the right container, 1 the icon, 2 the sub-label, then the two
        // id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.rightContainer.setTag(null);
        this.subLabel.setTag(null);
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
            // 0x4 lies in both 0x6 and 0x7, so a full pass rebinds the icon, the sub-label and the
            // visibility.
            mDirtyFlags = 0b100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; any other id returns false.
                return onChangeText((LiveData<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeText(LiveData<CharSequence> subTitleText, int fieldId) {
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
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps events that arrive during the
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rightContainerVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // Passing null drops any LiveData observed in slot 0.
            updateLiveDataRegistration(0, null);
            // safeUnbox maps the null Boolean to false, so the right container gets View.VISIBLE.
            boolean subTitleTextGetValue = ViewDataBinding.safeUnbox((Boolean) null);
            if((dirtyFlags & 0x7L) != 0) {
                if(subTitleTextGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                rightContainerVISIBLEViewGONE = subTitleTextGetValue ? View.GONE : View.VISIBLE;
        }
        // Example: flags 0x1 from onChangeText give 0x1 & 0x6 equal to zero, so the icon and
        // sub-label are skipped and only visibility is updated.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewAdapters.bindImage(this.icon, null);
            ViewAdapters.bindIcon(this.icon, null);
            ViewAdapters.bindText(this.subLabel, null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.rightContainer.setVisibility(rightContainerVISIBLEViewGONE);
        }
    }
    /**
     * The all-ones start value is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable ids and always reports them as unhandled.
        return false;
    }
}
