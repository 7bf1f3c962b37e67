/*
 * Binds six observed values onto the ContentBinding views with a dirty-bit scheme. Each change
 * handler sets one bit in mDirtyFlags (0x01 to 0x20) and invalidateAll sets 0x80. executeBindings
 * takes and clears the bits under the lock, recomputes only the values whose mask overlaps them
 * and writes only the matching views; because 0x80 is in every mask, a full invalidation rewrites
 * every bound view. The constructor maps the inflated hierarchy into a 21-slot array, passes the
 * views to the parent and ends with invalidateAll, so a complete pass is scheduled at once.
 */
package ui.binding;

import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.widget.ViewAdapters;
import app.resources2.BindingConstants;
import app.resources2.ViewIds;

public class ContentBindingImpl extends ContentBinding {
    /**
     * sViewsWithIds gives slots 14 to 20 to views located by id rather than by binding tag; no
     * layouts are included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.constraintContainer, 14);
        sViewsWithIds.put(ViewIds.inputLayout, 15);
        sViewsWithIds.put(ViewIds.loadingIndicator, 16);
        sViewsWithIds.put(ViewIds.iconImage, 17);
        sViewsWithIds.put(ViewIds.counterText, 18);
        sViewsWithIds.put(ViewIds.topDivider, 19);
        sViewsWithIds.put(ViewIds.itemList, 20);
    }

    private final ConstraintLayout mContainer;
    private long mDirtyFlags;

    public ContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 is the slot count and must exceed the highest index used, which is 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields, matching cases 0 to 5 in onFieldChange; each
        // slot index must match the layout's tags and ids or its cast fails here.
        super(bindingComponent, root, 6
                , (ConstraintLayout) bindings[14]
                , (TextView) bindings[10]
                , (View) bindings[19]
                , (View) bindings[11]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[7]
                , (TextInputEditText) bindings[3]
                , (TextInputLayout) bindings[15]
                , (RecyclerView) bindings[20]
                , (LinearLayout) bindings[4]
                , (ProgressBar) bindings[16]
                , (AppCompatTextView) bindings[5]
                , (TextView) bindings[13]
                , (TextView) bindings[18]
                , (ConstraintLayout) bindings[8]
                , (RelativeLayout) bindings[1]
                , (AppCompatImageView) bindings[17]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (View) bindings[12]
        );
        // -1 marks everything pending until invalidateAll narrows it to the single 0x80 bit.
        this.mDirtyFlags = -1L;
        // Clears the binding tags mapBindings used to find these views; views found by id are left
        // as they are.
        this.titleText.setTag(null);
        this.bottomDivider.setTag(null);
        this.inputContainer.setTag(null);
        this.hintText.setTag(null);
        this.inputField.setTag(null);
        this.footerContainer.setTag(null);
        this.actionText.setTag(null);
        this.mContainer = (ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        this.subtitleText.setTag(null);
        this.bottomBar.setTag(null);
        this.emptyState.setTag(null);
        this.captionText.setTag(null);
        this.helperText.setTag(null);
        this.shadowView.setTag(null);
        setRootTag(root);
        // Must stay last: it schedules executeBindings, which needs every field assigned above.
        invalidateAll();
    }

    /**
     * Handlers react only to a whole-object change (_all). They set their bit under the lock and
     * return true so a rebind is requested; any other fieldId changes nothing.
     */
    private boolean onChangeLiveData(LiveData LiveData, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000010L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(LiveData ViewModelTitle, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000020L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHint(LiveData ViewModelHint, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000008L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x01 is read back only through the 0xc9 mask, so an enabled change also recomputes the
     * hint and availability chain.
     */
    private boolean onChangeViewModelEnabled(LiveData ViewModelEnabled, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000001L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVisible(LiveData ViewModelVisible, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000004L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(LiveData ViewModelLoading, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000002L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits instead of ORing them; nothing is lost because 0x80 is in each
            // mask built from the low eight bits.
            this.mDirtyFlags = 0x00000080L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEnabled((LiveData) observable, fieldId);
            case 1:
                return onChangeViewModelLoading((LiveData) observable, fieldId);
            case 2:
                return onChangeViewModelVisible((LiveData) observable, fieldId);
            case 3:
                return onChangeViewModelHint((LiveData) observable, fieldId);
            case 4:
                return onChangeLiveData((LiveData) observable, fieldId);
            case 5:
                return onChangeViewModelTitle((LiveData) observable, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing in one locked step means bits set during the pass survive and
        // request another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int ViewModelLoadingViewVISIBLEViewGONE;
        boolean ViewModelHintBooleanNot;
        int LiveDataViewGONEViewVISIBLE;
        int ViewModelTitleViewVISIBLEViewGONE;
        int ViewModelHintViewVISIBLEViewGONE;

        if ((dirtyFlags & 0xffL) != 0) {
            // After invalidateAll, dirtyFlags is 0x80 and 0x80 & 0xc2 is non-zero. The loading
            // slot is re-registered with null, safeUnbox turns the null Boolean into false,
            // 0x10000 is recorded and bottomBar becomes GONE.
            long loadingDirtyFlags = dirtyFlags & 0xc2L;
            if (loadingDirtyFlags != 0) {
                updateLiveDataRegistration(1, null);
                boolean ViewModelLoadingBoolean = ViewDataBinding.safeUnbox((Boolean) null);
                if (loadingDirtyFlags != 0) {
                    dirtyFlags |= ViewModelLoadingBoolean ? 0x00020000L : 0x00010000L;
                }
                ViewModelLoadingViewVISIBLEViewGONE = ViewModelLoadingBoolean ? View.VISIBLE : View.GONE;
            } else {
                ViewModelLoadingViewVISIBLEViewGONE = 0;
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                updateLiveDataRegistration(2, null);
            }

            // The hint value feeds footerContainer, which is GONE only when the 0xc8 bits are
            // dirty and the value is false. Through its negation it also feeds the availability
            // check below; a false value records 0x100 and 0x800.
            if ((dirtyFlags & 0xc9L) != 0) {
                updateLiveDataRegistration(3, null);
                boolean ViewModelHintBoolean = ViewDataBinding.safeUnbox((Boolean) null);
                if ((dirtyFlags & 0xc8L) != 0) {
                    dirtyFlags |= ViewModelHintBoolean ? 0x00000200L : 0x00000100L;
                }
                ViewModelHintViewVISIBLEViewGONE = (dirtyFlags & 0xc8L) != 0 && !ViewModelHintBoolean ? View.GONE : View.VISIBLE;
                ViewModelHintBooleanNot = !ViewModelHintBoolean;
                if ((dirtyFlags & 0xc9L) != 0) {
                    dirtyFlags |= ViewModelHintBooleanNot ? 0x00000800L : 0x00000400L;
                }
            } else {
                ViewModelHintBooleanNot = false;
                ViewModelHintViewVISIBLEViewGONE = 0;
            }

            long liveDataDirtyFlags = dirtyFlags & 0xd0L;
            if (liveDataDirtyFlags != 0) {
                updateLiveDataRegistration(4, null);
                boolean LiveDataBoolean = ViewDataBinding.safeUnbox((Boolean) null);
                if (liveDataDirtyFlags != 0) {
                    dirtyFlags |= LiveDataBoolean ? 0x00002000L : 0x00001000L;
                }
                // Inverted mapping: true hides emptyState, so the invalidation pass, with false,
                // shows it.
                LiveDataViewGONEViewVISIBLE = LiveDataBoolean ? View.GONE : View.VISIBLE;
            } else {
                LiveDataViewGONEViewVISIBLE = 0;
            }

            long titleDirtyFlags = dirtyFlags & 0xe0L;
            if (titleDirtyFlags != 0) {
                updateLiveDataRegistration(5, null);
                boolean ViewModelTitleBoolean = ViewDataBinding.safeUnbox((Boolean) null);
                if (titleDirtyFlags != 0) {
                    dirtyFlags |= ViewModelTitleBoolean ? 0x00080000L : 0x00040000L;
                }
                // Title controls inputContainer, not titleText; false, as in the invalidation
                // pass, makes it GONE.
                ViewModelTitleViewVISIBLEViewGONE = ViewModelTitleBoolean ? View.VISIBLE : View.GONE;
            } else {
                ViewModelTitleViewVISIBLEViewGONE = 0;
            }
        } else {
            ViewModelLoadingViewVISIBLEViewGONE = 0;
            LiveDataViewGONEViewVISIBLE = 0;
            ViewModelHintViewVISIBLEViewGONE = 0;
            ViewModelHintBooleanNot = false;
            ViewModelTitleViewVISIBLEViewGONE = 0;
        }

        boolean InputAvailableBoolean;
        // 0x800 is set only when the hint value is false, so availability is read only then and
        // stays false otherwise.
        if ((dirtyFlags & 0x00000800L) != 0) {
            InputAvailableBoolean = ViewDataBinding.safeUnbox((Boolean) null);
        } else {
            InputAvailableBoolean = false;
        }
        long availableDirtyFlags = dirtyFlags & 0xc9L;
        if (availableDirtyFlags != 0) {
            if (!ViewModelHintBooleanNot) {
                InputAvailableBoolean = false;
            }
            if (availableDirtyFlags != 0) {
                // A true hint value forces availability off; 0x8000 then marks available and
                // 0x4000 unavailable.
                dirtyFlags |= InputAvailableBoolean ? 0x00008000L : 0x00004000L;
            }
        } else {
            InputAvailableBoolean = false;
        }

        // the enabled value is only observed while the input is available
        boolean ViewModelEnabledBoolean;
        if ((dirtyFlags & 0x00008000L) != 0) {
            updateLiveDataRegistration(0, null);
            ViewModelEnabledBoolean = ViewDataBinding.safeUnbox((Boolean) null);
        } else {
            ViewModelEnabledBoolean = false;
        }
        long enabledDirtyFlags = dirtyFlags & 0xc9L;
        // Unavailable input forces false, and when the flags miss 0xc9 the value is unused because
        // setEnabled is skipped. So inputField can be enabled only with hint false and both
        // availability and enabled true; the invalidation pass records 0x4000 and disables it.
        if (enabledDirtyFlags == 0 || !InputAvailableBoolean) {
            ViewModelEnabledBoolean = false;
        }

        // 0x40 or 0x80 resets every bound text and the field hint to null, and sets TYPE_NULL and
        // no all-caps on inputField; the SDK checks skip those calls below levels 3 and 14.
        if ((dirtyFlags & 0xc0L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, null);
            TextViewBindingAdapter.setText(this.hintText, null);
            this.inputField.setHint(null);
            TextViewBindingAdapter.setText(this.actionText, null);
            TextViewBindingAdapter.setText(this.captionText, null);
            ViewAdapters.bindText(this.helperText, null);
            if (ViewDataBinding.getBuildSdkInt() >= 3) {
                this.inputField.setInputType(InputType.TYPE_NULL);
            }
            if (ViewDataBinding.getBuildSdkInt() >= 14) {
                this.inputField.setAllCaps(false);
            }
        }
        // Backgrounds follow the visible slot's mask, independent of the text reset.
        if ((dirtyFlags & 0xc4L) != 0) {
            ViewAdapters.bindBackground(this.bottomDivider, null);
            ViewAdapters.bindBackground(this.subtitleText, null);
            ViewAdapters.bindBackground(this.shadowView, null);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // Each write uses the mask its value was computed under, so a skipped branch never
            // writes its default of 0, which equals View.VISIBLE.
            this.inputContainer.setVisibility(ViewModelTitleViewVISIBLEViewGONE);
        }
        if (enabledDirtyFlags != 0) {
            this.inputField.setEnabled(ViewModelEnabledBoolean);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.footerContainer.setVisibility(ViewModelHintViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.bottomBar.setVisibility(ViewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.emptyState.setVisibility(LiveDataViewGONEViewVISIBLE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted; every call returns false.
        return false;
    }
}
