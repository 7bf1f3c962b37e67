package app.permission;

import com.valdano.pv.core.ui.activity.ImageCaptureActivity;

import dagger.MembersInjector;
import inject.FcmRegistrationManager;

public abstract class ImageCaptureBinder implements MembersInjector {
    public static void bindListener(ImageCaptureActivity imageCaptureActivity, FcmRegistrationManager fcmRegistrationManager) {
        // Field injection: the manager is assigned to the activity's appViewModelFactory field.
        imageCaptureActivity.appViewModelFactory = fcmRegistrationManager;
    }
}
