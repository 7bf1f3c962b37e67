/*
 * Binds a progress-button row in which any pass that sees bit 0x1 (set by setModel) or bit 0x2
 * (set by invalidateAll) hides the header, icon, title, subtitle and caption and gives the four
 * text views null text. The button and the row layout are mapped but never changed here.
 * setVariable sends the UiConstants.LAST_INDEX id to setModel, which only marks the binding dirty,
 * notifies, and schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.constants.UiConstants;
import app.constants.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import model.SectionModel;

public class ProgressButtonInfoBinding extends ProgressButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the button is found by id, into slot 6. The other six slots, 0 to 5, come from the
        // layout's binding tags, so mapBindings is sized to seven.
        sViewsWithIds.put(ViewIds.button, 6);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rowLayout;
    @NonNull
    private final TextView headerText;

    public ProgressButtonInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProgressButtonInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 6 button, 5 icon, 4 title, 2 subtitle and 3 caption. Slot 0, the row
        // layout, and slot 1, the header text, are kept in private fields below.
        super(bindingComponent, root,
                0, (com.valdano.base.ui.progressButton.ProgressButton) bindings[6],
                (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);

        // Each bound view's tag is cleared once its reference is held in a field.
        this.icon.setTag(null);
        this.rowLayout = (android.widget.LinearLayout) bindings[0];
        this.rowLayout.setTag(null);
        this.headerText = (android.widget.TextView) bindings[1];
        this.headerText.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.caption.setTag(null);

        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind. executeBindings treats it the same as a model change
            // because it tests 0x3.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setModel(@Nullable SectionModel model) {
        // The model is not kept; the layout binds no values from it.
        synchronized(this) {
            // Bit 0x1 is enough to make the next executeBindings hide and clear the views.
            dirtyFlags |= 0x1L;
        }
        // Observers of this binding are notified with UiConstants.LAST_INDEX before the rebind is
        // queued.
        notifyPropertyChanged(UiConstants.LAST_INDEX);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so a setModel that runs during the pass leaves
            // its bit for the next pass.
            this.dirtyFlags = 0;
        }
        java.lang.String headerTextViewTextandroidGONEStringEmpty = null;
        int headerTextVISIBLEViewGONE = 0;
        int titleVISIBLEViewGONE = 0;
        int subTitleVISIBLEViewGONE = 0;
        int captionVISIBLEViewGONE = 0;
        java.lang.String captionViewTextandroidGONEStringEmpty = null;
        java.lang.String subTitleViewTextandroidGONEStringEmpty = null;
        int iconVISIBLEViewGONE = 0;
        java.lang.String titleViewTextandroidGONEStringEmpty = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= 0x80L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= 0x100L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= 0x8L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= 0x20L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= 0x800L;
            }
            // Every view is set to GONE whichever bit triggered the pass; none of these values
            // depends on a model.
            iconVISIBLEViewGONE = View.GONE;
            headerTextVISIBLEViewGONE = View.GONE;
            titleVISIBLEViewGONE = View.GONE;
            subTitleVISIBLEViewGONE = View.GONE;
            captionVISIBLEViewGONE = View.GONE;
        }

        // The four text variables are still null at this point, so each text view is emptied as
        // well as hidden. With flags of 0, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.icon.setVisibility(iconVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.headerText, headerTextViewTextandroidGONEStringEmpty);
            this.headerText.setVisibility(headerTextVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.title, titleViewTextandroidGONEStringEmpty);
            this.title.setVisibility(titleVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.subtitle, subTitleViewTextandroidGONEStringEmpty);
            this.subtitle.setVisibility(subTitleVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.caption, captionViewTextandroidGONEStringEmpty);
            this.caption.setVisibility(captionVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A matching id casts the object to SectionModel. Null passes the cast, but an object of
        // another type throws ClassCastException. Any other id is rejected with false.
        if (UiConstants.LAST_INDEX == variableId) {
            setModel((SectionModel) variable);
            return true;
        }
        return false;
    }
}
