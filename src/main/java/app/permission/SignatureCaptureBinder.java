package app.permission;

import com.valdano.pv.core.ui.activity.SignatureCaptureActivity;

import inject.Binding;
import app.camera.SignatureListener;

public abstract class SignatureCaptureBinder implements Binding {
    public static void bindListener(SignatureCaptureActivity signatureCaptureActivity, SignatureListener signatureListener) {
        // Field injection: the listener is stored in the activity's appViewModelFactory field,
        // replacing any earlier value.
        signatureCaptureActivity.appViewModelFactory = signatureListener;
    }
}
