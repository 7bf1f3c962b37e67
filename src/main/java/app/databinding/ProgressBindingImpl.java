/*
 * Binds a ConstraintLayout root with a progress bar and two text views, filling title and subtitle
 * from the SectionHeader held in viewModel. invalidateAll sets bit 2 and requests a rebind.
 * executeBindings snapshots and clears the flags under the lock, then writes both texts whenever
 * either of the low two bits was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.constants.ViewIds;

import com.valdano.base.section.model.SectionHeader;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ProgressBindingImpl extends AbstractProgressBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Only the progress bar is found by id, at slot 3; the root at 0, subtitle at 1 and title
        // at 2 come from tagged views.
        sparseIntArray.put(ViewIds.progressBar, 3);
    }

    public ProgressBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private ProgressBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0, (ProgressBar) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        ConstraintLayout rootView = (ConstraintLayout) bindings[0];
        this.rootLayout = rootView;
        rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        String title;
        String subtitle;
        // Reading and clearing under one lock means a flag set during the pass causes another pass
        // instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SectionHeader sectionHeader = this.viewModel;
        // With no header, both texts stay null and are still written below, so a rebind without a
        // header empties the two views.
        if ((flags & 3) == 0 || sectionHeader == null) {
            subtitle = null;
            title = null;
        } else {
            subtitle = sectionHeader.getSubTitle();
            title = sectionHeader.getTitle();
        }
        if ((flags & 3) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
