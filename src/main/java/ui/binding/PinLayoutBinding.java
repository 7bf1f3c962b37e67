/*
 * Binds a PIN entry screen to an OtpVerifyAction view model and six observed LiveData slots.
 * setVariable stores the model and raises bit 0x80, each slot change raises its own low bit
 * through onFieldChange, and invalidateAll raises the rebind bit. executeBindings takes and clears
 * these bits under the lock, recomputes only the values whose mask is hit, then runs each group of
 * view setters under that same mask. As a result, a change in one slot touches only its own views.
 * The model supplies the texts, code length and logo visibility; the slots drive clickability,
 * enabled and progress state, and whether the submit button or the footer shows.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.lifecycle.LiveData;

import app.profile2.OtpVerifyAction;
import app.resources2.BindingConstants;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.widget.ViewAdapters;

public class PinLayoutBinding extends AbstractOtpBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The title view, subtitle view and root scroll view are bound here but not exposed by the
     * parent. The title and subtitle views show text from the model.
     */
    private final android.widget.TextView titleView;

    private final android.widget.ScrollView scrollView;

    private final android.widget.TextView subtitleView;

    // Bits 0x1-0x20 follow the six observed fields, 0x100 requests a full rebind.
    private long mDirtyFlags = -1L;

    public PinLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots: 0 is the scroll view, 3 the title view and 8 the subtitle view; the other
        // eight go to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PinLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed fields, matching the six cases in onFieldChange.
        super(bindingComponent, root, 6
                , (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[5], (com.valdano.pv.core.helper.otp.view.PinView) bindings[4]
                , (android.widget.Button) bindings[6], (android.widget.LinearLayout) bindings[7], (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[1], (com.valdano.base.ui.progressButton.ProgressButton) bindings[10]);
        this.logo.setTag(null);
        this.titleText.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[8];
        this.subtitleView.setTag(null);
        this.pinView.setTag(null);
        this.submitButton.setTag(null);
        this.footer.setTag(null);
        this.helperText.setTag(null);
        this.errorText.setTag(null);
        this.progressButton.setTag(null);
        setRootTag(root);
        // Sets bit 0x100, so the first executeBindings runs every setter.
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
            // 0x100 is part of every mask in executeBindings, from 0x141 through 0x180, so a full
            // invalidation reruns all branches.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change in slots 0 to 5 to its handler. Any other slot id returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeField0((LiveData) object, fieldId);
            case 1:
                return onChangeField1((LiveData) object, fieldId);
            case 2:
                return onChangeField2((LiveData) object, fieldId);
            case 3:
                return onChangeField3((LiveData) object, fieldId);
            case 4:
                return onChangeField4((LiveData) object, fieldId);
            case 5:
                return onChangeField5((LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its bit only for BindingConstants._all and then returns true to request a
     * rebind. Other property ids are ignored.
     */
    private boolean onChangeField5(androidx.lifecycle.LiveData ViewModel5, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField2(androidx.lifecycle.LiveData ViewModel2, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField3(androidx.lifecycle.LiveData ViewModel3, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField4(androidx.lifecycle.LiveData ViewModel4, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField0(androidx.lifecycle.LiveData ViewModel0, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField1(androidx.lifecycle.LiveData ViewModel1, int fieldId) {
        if (fieldId == BindingConstants._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass uses one model even if
        // setVariable runs during it.
        OtpVerifyAction viewModel = this.viewModel;
        int hiddenVisibility = View.GONE;
        java.lang.String subtitle = null;
        int submitVisibility;
        boolean loading;
        boolean pinClickable;
        int footerVisibility;
        boolean pinEnabled;
        boolean buttonEnabled;
        // 0x17f covers the field bits and the rebind bit but not 0x80. A pass caused only by a new
        // model therefore skips the slot work, and the defaults set here never reach a view
        // because the setters below check the same masks.
        if ((dirtyFlags & 0x17fL) != 0) {
            // 0x141 means slot 0 changed or a full rebind is pending; it decides the pair of
            // visibilities below.
            long submitDirtyFlags = dirtyFlags & 0x141L;
            if (submitDirtyFlags != 0) {
                updateLiveDataRegistration(0, null);
                boolean submitVisible = safeUnbox((java.lang.Boolean) null);
                if (submitDirtyFlags != 0) {
                    if (submitVisible) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                // The two views swap: submitVisible true gives the submit button VISIBLE and the
                // footer GONE, and false gives the reverse.
                submitVisibility = submitVisible ? View.VISIBLE : View.GONE;
                footerVisibility = submitVisible ? View.GONE : View.VISIBLE;
            } else {
                submitVisibility = 0;
                footerVisibility = 0;
            }
            if ((dirtyFlags & 0x142L) != 0) {
                updateLiveDataRegistration(1, null);
            }
            if ((dirtyFlags & 0x144L) != 0) {
                updateLiveDataRegistration(2, null);
                loading = safeUnbox((java.lang.Boolean) null);
                // The pin view is enabled only while not loading. For example, loading true gives
                // pinEnabled false, while the progress button is put into progress.
                pinEnabled = safeUnbox(!loading);
            } else {
                loading = false;
                pinEnabled = false;
            }
            if ((dirtyFlags & 0x148L) != 0) {
                updateLiveDataRegistration(3, null);
                pinClickable = safeUnbox((java.lang.Boolean) null);
            } else {
                pinClickable = false;
            }
            if ((dirtyFlags & 0x150L) != 0) {
                updateLiveDataRegistration(4, null);
                buttonEnabled = safeUnbox((java.lang.Boolean) null);
            } else {
                buttonEnabled = false;
            }
            if ((dirtyFlags & 0x160L) != 0) {
                updateLiveDataRegistration(5, null);
            }
        } else {
            submitVisibility = 0;
            buttonEnabled = false;
            footerVisibility = 0;
            loading = false;
            pinClickable = false;
            pinEnabled = false;
        }
        // 0x180 means a new model from setVariable (0x80) or a full rebind (0x100).
        long modelDirtyFlags = dirtyFlags & 0x180L;
        int logoVisibility;
        java.lang.String submitText;
        java.lang.String errorMessage;
        java.lang.String buttonText;
        int codeLength;
        java.lang.String title;
        if (modelDirtyFlags != 0) {
            boolean logoVisible;
            // With no model, every text is null, the logo is hidden and codeLength is 0.
            if (viewModel != null) {
                submitText = viewModel.getSubmitText();
                errorMessage = viewModel.getErrorText();
                buttonText = viewModel.getButtonText();
                codeLength = viewModel.getCodeLength();
                subtitle = viewModel.getSubtitle();
                title = viewModel.getTitle();
                logoVisible = viewModel.isLogoVisible();
            } else {
                submitText = null;
                errorMessage = null;
                buttonText = null;
                subtitle = null;
                title = null;
                logoVisible = false;
                codeLength = 0;
            }
            if (modelDirtyFlags != 0) {
                dirtyFlags |= logoVisible ? 0x1000L : 0x800L;
            }
            // hiddenVisibility is GONE, so a hidden logo takes up no layout space.
            logoVisibility = logoVisible ? View.VISIBLE : hiddenVisibility;
        } else {
            title = null;
            errorMessage = null;
            buttonText = null;
            submitText = null;
            logoVisibility = 0;
            codeLength = 0;
        }
        // All model-derived values are applied together whenever a new model or a full rebind is
        // pending.
        if ((dirtyFlags & 0x180L) != 0) {
            this.logo.setVisibility(logoVisibility);
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            this.pinView.setCodeLength(codeLength);
            TextViewBindingAdapter.setText(this.submitButton, submitText);
            ViewAdapters.bindText(this.errorText, errorMessage);
            this.progressButton.setText(buttonText);
        }
        // Each block below tests the same mask its value was computed under. For example, a change
        // only in slot 3 (0x8) matches just 0x148 and reaches only setClickable on the pin view.
        if ((dirtyFlags & 0x160L) != 0) {
            ViewAdapters.bindText(this.titleText, null);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            this.pinView.setClickable(pinClickable);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            this.pinView.setEnabled(pinEnabled);
            this.progressButton.setInProgress(loading);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            this.submitButton.setVisibility(submitVisibility);
            this.footer.setVisibility(footerVisibility);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            TextViewBindingAdapter.setText(this.helperText, null);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            this.progressButton.setEnabled(buttonEnabled);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted. The field is assigned before bit 0x80 is set, so the
        // pass triggered by requestRebind reads the new model; any other id returns false and
        // changes nothing.
        if (BindingConstants.viewModel == variableId) {
            this.viewModel = (OtpVerifyAction) variable;
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(BindingConstants.viewModel);
            super.requestRebind();
            return true;
        }
        return false;
    }
}
