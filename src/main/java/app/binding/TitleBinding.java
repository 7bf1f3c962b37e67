/*
 * Binds a title row, a container and its text, to one observable source at field 0 and to the
 * section item held by the base class. The source drives the container's visibility, and the
 * section item supplies the title text. invalidateAll sets bit 0x8, which falls inside both masks,
 * so a full rebind writes both views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public class TitleBinding extends SectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 source change, 0x8 full rebind; mask 0xb gates the visibility write and 0xc gates
     * the text write.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout container;
    private final TextView titleText;


    public TitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the observable field count, matching id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeSectionData(LiveData SectionData, int changeId) {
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int changeId) {
        switch (i) {
        case 0 :
            return onChangeSectionData((LiveData) object, changeId);
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock so changes during the writes are kept for the next
            // pass.
            mDirtyFlags = 0;
        }
        // Reads the section field once, so the null check and getMessage below use the same
        // object.
        com.valdano.base.section.model.ValidatedSection.ErrorItem section = this.section;
        long visibilityFlags = dirtyFlags & 0xbL;
        // Stays VISIBLE unless hidden unboxes to true; safeUnbox maps a null Boolean to false.
        int containerVisibility = View.VISIBLE;
        java.lang.String message = null;
        if (visibilityFlags != 0) {
            updateLiveDataRegistration(0, null);
            boolean hidden = ViewDataBinding.safeUnbox((Boolean) null);
            if (visibilityFlags != 0) {
                dirtyFlags |= hidden ? 0x20L : 0x10L;
            }
            if (hidden) {
                containerVisibility = View.GONE;
            }
        }
        // Example: a full rebind has dirtyFlags 0x8, non-zero under both 0xb and 0xc, so the
        // container is set VISIBLE and the text gets the section's message, or null when section
        // is null; a source change alone gives 0x1 and touches only visibility.
        long sectionFlags = 0xcL & dirtyFlags;
        if (sectionFlags != 0 && section != null) {
            // read section.getMessage()
            message = section.getMessage();
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.container.setVisibility(containerVisibility);
        }
        if (sectionFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, message);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
