/*
 * Sets the activity's appViewModelFactory field to the supplied SignatureListener through a static
 * method, which is the hook a members injector calls.
 */
package app.permission;

import com.valdano.pv.core.ui.activity.SignatureCaptureActivity;

import dagger.MembersInjector;
import app.camera.SignatureListener;

public abstract class SignatureCaptureBinder implements MembersInjector {
    public static void bindListener(SignatureCaptureActivity signatureCaptureActivity, SignatureListener signatureListener) {
        signatureCaptureActivity.appViewModelFactory = signatureListener;
    }
}
