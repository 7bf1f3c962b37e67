/*
 * Binds a section card: a header row whose title, subtitle and icon come from adapterCallbacks, a
 * progress block whose text, bar and footer come from the CardData model, and the visibility of
 * the root and two side layouts. Dirty flags form a bit set that starts with every bit set: 0x1,
 * 0x2 and 0x4 come from the three observed slots, 0x80 from invalidateAll, and the remaining bits
 * gate groups of reads. executeBindings snapshots and clears the flags, computes every value
 * first, then applies them to views in groups whose masks all include 0x80, so a full invalidate
 * refreshes everything in one pass.
 */
package ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import card.CardData;
import card.ProgressData;
import list.ListAdapters;
import app.resources2.BindingConstants;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import ui.view.ImageBindingAdapters;

public class SectionCardBinding extends ListScreenBinding implements ClickHandler.CallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The recycler view is found by id into slot 12; slots 0 to 11 are tagged views, and each
        // of them has its tag cleared in the constructor.
        sViewsWithIds.put(ViewIds.recyclerView, 12);
    }

    // views
    private final AppCompatTextView actionText;
    private final ConstraintLayout rootLayout;
    private final AppCompatImageView iconView;
    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final AppCompatTextView subtitleText2;
    private final AppCompatTextView titleText2;
    private final View.OnClickListener clickListener;
    // variables
    private long mDirtyFlags = -1L;

    public SectionCardBinding(DataBindingComponent bindingComponent,
                              View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SectionCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots (0 for LiveData, 1 and 2 for Observable) match the cases in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (Group) bindings[5]
                , (ProgressBar) bindings[3]
                , (RecyclerView) bindings[12]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[1]
        );
        emptyGroup.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        titleText2 = (AppCompatTextView) bindings[10];
        titleText2.setTag(null);
        actionText = (AppCompatTextView) bindings[11];
        actionText.setTag(null);
        leftLayout = (LinearLayout) bindings[6];
        leftLayout.setTag(null);
        rightLayout = (LinearLayout) bindings[7];
        rightLayout.setTag(null);
        iconView = (AppCompatImageView) bindings[8];
        iconView.setTag(null);
        subtitleText2 = (AppCompatTextView) bindings[9];
        subtitleText2.setTag(null);
        loadingBar.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        footerText.setTag(null);
        setRootTag(root);
        // One listener instance is kept so that executeBindings can attach the same object on each
        // full refresh.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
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
            // 0x80 is in every mask used by executeBindings, so this forces all reads and all view
            // updates.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each handler sets its own bit (0x1, 0x2, 0x4) only for the watched field id; unknown
        // slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeData((LiveData) object, fieldId);
            case 1:
                return onChangeTitle((Observable) object, fieldId);
            case 2:
                return onChangeSubtitle((Observable) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int id, View view) {
    }

    private boolean onChangeData(LiveData Data, int fieldId) {
        if (fieldId == BindingConstants.fieldId) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(Observable Title, int fieldId) {
        if (fieldId == BindingConstants.fieldId) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(Observable Subtitle, int fieldId) {
        if (fieldId == BindingConstants.fieldId) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock so that a flag raised by an observer during this
            // pass survives for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ListAdapters.ListAdapterCallbacks adapterCallbacks = this.adapterCallbacks;
        CardData Data = this.viewModel;
        String headerTitle = null;
        String headerSubtitle = null;
        String imageUrl = null;
        boolean headerTitleEmpty = false;
        boolean headerSubtitleEmpty = false;
        boolean imageUrlEmpty = false;
        boolean rootHidden = false;
        String dataTitle = null;
        String dataSubtitle = null;
        ProgressData progress = null;
        Integer progressPercent = null;
        String progressText = null;
        int progressValue = 0;
        boolean isData = false;
        boolean dataTitleEmpty = false;
        boolean dataSubtitleEmpty = false;
        // Title and subtitle are read only under 0x88, while the image URL is read under the wider
        // 0x98, so bit 0x10 alone reloads the image without recomputing the header's hidden
        // states.
        if ((dirtyFlags & 0x98L) != 0) {
            if ((dirtyFlags & 0x88L) != 0) {
                if (adapterCallbacks != null) {
                    // read adapterCallbacks.getTitle()
                    headerTitle = adapterCallbacks.getTitle();
                    // read adapterCallbacks.getSubtitle()
                    headerSubtitle = adapterCallbacks.getSubtitle();
                }
                // TextUtils.isEmpty is true for null or an empty string, so missing callbacks hide
                // the header title and subtitle.
                headerTitleEmpty = TextUtils.isEmpty(headerTitle);
                headerSubtitleEmpty = TextUtils.isEmpty(headerSubtitle);
            }
            // read adapterCallbacks != null ? adapterCallbacks.getImageUrl() : null
            if (adapterCallbacks != null) {
                imageUrl = adapterCallbacks.getImageUrl();
            }
            if ((dirtyFlags & 0x88L) != 0) {
                imageUrlEmpty = TextUtils.isEmpty(imageUrl);
            }
        }
        // Example: a change in the data slot gives dirtyFlags 0x1, which matches 0xa7 and 0xa1 but
        // not 0xa2 or 0xa4, so only rootHidden is recomputed and only the root's visibility is
        // applied below.
        if ((dirtyFlags & 0xa7L) != 0) {
            if ((dirtyFlags & 0xa1L) != 0) {
                updateLiveDataRegistration(0, null);
                // safeUnbox maps the null Boolean to false, so rootHidden is false here.
                rootHidden = ViewDataBinding.safeUnbox((Boolean) null);
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                // Passing null drops any Observable previously registered in slot 1; slot 2 below
                // works the same way.
                updateRegistration(1, (androidx.databinding.Observable) null);
            }
            if ((dirtyFlags & 0xa4L) != 0) {
                updateRegistration(2, (androidx.databinding.Observable) null);
            }
        }
        // With no model, the title, subtitle and progress stay null and isData is false.
        if ((dirtyFlags & 0xc0L) != 0) {
            if (Data != null) {
                // read Data.getTitle()
                dataTitle = Data.getTitle();
                // read Data.getSubtitle()
                dataSubtitle = Data.getSubtitle();
                // read Data.getProgress()
                progress = Data.getProgress();
            }
            // read Data != null
            isData = Data != null;
            dataTitleEmpty = TextUtils.isEmpty(dataTitle);
            dataSubtitleEmpty = TextUtils.isEmpty(dataSubtitle);
            // progressPercent stays null when the model or its progress is absent.
            if (progress != null) {
                // read Data.getProgress().getPercent()
                progressPercent = progress.getPercent();
            }
            // Formats the percent with the progressFormat string resource; a null percent is
            // handed to the formatter unchanged.
            progressText = titleText.getResources().getString(StringIds.progressFormat, progressPercent);
            // Example: a percent of 40 gives progressValue 40 for the bar; a null percent gives 0.
            progressValue = ViewDataBinding.safeUnbox(progressPercent);
        }
        // All model-driven views update together: the empty group follows isData, the bar and
        // titleText show the percent, and subtitleText and footerText show the model's subtitle
        // and title and are hidden when those are empty.
        if ((dirtyFlags & 0xc0L) != 0) {
            ImageBindingAdapters.setVisible(this.emptyGroup, isData);
            this.loadingBar.setProgress(progressValue);
            TextViewBindingAdapter.setText(this.titleText, progressText);
            TextViewBindingAdapter.setText(this.subtitleText, dataSubtitle);
            ImageBindingAdapters.setHidden(this.subtitleText, dataSubtitleEmpty);
            TextViewBindingAdapter.setText(this.footerText, dataTitle);
            ImageBindingAdapters.setHidden(this.footerText, dataTitleEmpty);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            ImageBindingAdapters.setHidden(this.rootLayout, rootHidden);
        }
        // Header group: each text is hidden when its value is empty, and the icon is hidden when
        // imageUrl is empty.
        if ((dirtyFlags & 0x88L) != 0) {
            ImageBindingAdapters.setHidden(this.titleText2, headerTitleEmpty);
            TextViewBindingAdapter.setText(this.titleText2, headerTitle);
            ImageBindingAdapters.setHidden(this.iconView, imageUrlEmpty);
            ImageBindingAdapters.setHidden(this.subtitleText2, headerSubtitleEmpty);
            TextViewBindingAdapter.setText(this.subtitleText2, headerSubtitle);
        }
        // The listener is attached only on a full refresh, since the listener instance never
        // changes.
        if ((dirtyFlags & 0x80L) != 0) {
            this.actionText.setOnClickListener(this.clickListener);
        }
        // leftLayout follows mask 0xa4 (observed slot 2), and rightLayout below follows 0xa2 (slot
        // 1).
        if ((dirtyFlags & 0xa4L) != 0) {
            ImageBindingAdapters.setVisible(this.leftLayout, false);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            ImageBindingAdapters.setVisible(this.rightLayout, false);
        }
        if ((dirtyFlags & 0x98L) != 0) {
            // Uses the same 0x98 mask that gated the imageUrl read, with null as the third
            // argument.
            ImageBindingAdapters.loadImage(this.iconView, imageUrl, null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; every call returns false.
        return false;
    }
}
