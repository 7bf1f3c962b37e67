/*
 * Declares the base type for a data-binding class over a layout with a logo, title, PinView,
 * submit button, footer, helper and error texts and a ProgressButton. The constructor forwards the
 * binding component, root view and local field count to ViewDataBinding and stores each of the
 * eight views once as a public final field, in the order subclasses pass them.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.profile2.OtpVerifyAction;
import com.valdano.base.ui.progressButton.ProgressButton;
import com.valdano.pv.core.helper.otp.view.PinView;

public abstract class AbstractOtpBinding extends ViewDataBinding {

    public final ImageView logo;
    public final TextView titleText;
    public final PinView pinView;
    public final Button submitButton;
    public final LinearLayout footer;
    public final TextView helperText;
    public final TextView errorText;
    public final ProgressButton progressButton;
    /**
     * Holds the OtpVerifyAction for subclasses; nothing in this class sets or reads it.
     */
    protected OtpVerifyAction viewModel;

    protected AbstractOtpBinding(Object bindingComponent, View root, int localFieldCount, ImageView logo, TextView titleText, PinView pinView, Button submitButton, LinearLayout footer, TextView helperText, TextView errorText, ProgressButton progressButton) {
        super(bindingComponent, root, localFieldCount);
        this.logo = logo;
        this.titleText = titleText;
        this.pinView = pinView;
        this.submitButton = submitButton;
        this.footer = footer;
        this.helperText = helperText;
        this.errorText = errorText;
        this.progressButton = progressButton;
    }
}
