/*
 * Binds a toolbar row whose right icon is handed the title string. setTitle, called directly or
 * through setVariable with the title id, stores the value, sets bit 0x1, notifies observers of the
 * title property and requests a rebind. invalidateAll sets bit 0x2 instead. Either bit falls in
 * mask 0x3, so executeBindings passes the current title to loadImage for the right icon.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.BindingConstants;
import app.resources2.ViewIds;
import ui.view.ImageBindingAdapters;

public class TitleBindingImpl extends TitleBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The frame and left icon sit in slots 2 and 3; the tagged right icon and toolbar row fill
        // slots 1 and 0.
        sViewsWithIds.put(ViewIds.frame, 2);
        sViewsWithIds.put(ViewIds.left_icon, 3);
    }

    public TitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        this.rightIcon.setTag(null);
        this.toolbarRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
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

    @Override
    public void setTitle(java.lang.String Title) {
        // A null title is accepted and reaches loadImage unchanged.
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingConstants.title);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The title is read once into a local so the whole pass uses a single value.
        java.lang.String title = this.title;

        if ((dirtyFlags & 0x3L) != 0) {
                ImageBindingAdapters.loadImage(this.rightIcon, title, null);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false; a non-String value for the title id throws
        // ClassCastException.
        if (BindingConstants.title == variableId) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }
}
