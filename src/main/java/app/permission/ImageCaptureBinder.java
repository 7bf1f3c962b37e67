/*
 * Sets the activity's appViewModelFactory field to the supplied Lazy through a static method,
 * which is the hook a members injector calls.
 */
package app.permission;

import com.valdano.pv.core.ui.activity.ImageCaptureActivity;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class ImageCaptureBinder implements MembersInjector {
    public static void bindListener(ImageCaptureActivity imageCaptureActivity, Lazy fcmRegistrationManager) {
        imageCaptureActivity.appViewModelFactory = fcmRegistrationManager;
    }
}
