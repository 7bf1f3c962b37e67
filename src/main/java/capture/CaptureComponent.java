package capture;

import com.valdano.pv.core.ui.activity.ImageCaptureActivity;
import com.valdano.pv.core.ui.activity.SignatureCaptureActivity;

import java.util.Map;

import ku0.a_2;
import vb.d0_2;

import app.camera.CaptureRegistryFactory;
import app.camera.CaptureViewModel;
import app.camera.CaptureViewModelFactory;
import app.camera.PhotoSaveViewModel;
import app.camera.PhotoSaveViewModelFactory;
import app.camera.SignatureListener;
import app.permission.ImageCaptureBinder;
import app.permission.SignatureCaptureBinder;

public final class CaptureComponent implements MediaCaptureListener {
    private a_2 mediaCaptureListenerImplProvider;
    private final CaptureComponent mediaCaptureComponentImpl = this;
    private a_2 mediaCaptureViewModelFactoryImplProvider;

    public static final class Builder {
        private Builder() {
        }

        public final MediaCaptureListener build() {
            return new CaptureComponent();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private CaptureComponent() {
        initialize();
    }

    private void initialize() {
        this.mediaCaptureViewModelFactoryImplProvider = it0.f_2.b(2).c(CaptureViewModel.class, CaptureViewModelFactory.create()).c(PhotoSaveViewModel.class, PhotoSaveViewModelFactory.create()).b();
        this.mediaCaptureListenerImplProvider = CaptureRegistryFactory.create(this.mediaCaptureViewModelFactoryImplProvider);
    }

    private ImageCaptureActivity injectImageCaptureActivity(ImageCaptureActivity imageCaptureActivity) {
        ImageCaptureBinder.bindListener(imageCaptureActivity, it0.c_2.a(this.mediaCaptureListenerImplProvider));
        return imageCaptureActivity;
    }

    private SignatureCaptureActivity injectSignatureCaptureActivity(SignatureCaptureActivity signatureCaptureActivity) {
        SignatureCaptureBinder.bindListener(signatureCaptureActivity, mediaCaptureListenerImpl());
        return signatureCaptureActivity;
    }

    private Map getMapOfClassOfAndProviderOfViewModel() {
        return d0_2.r(CaptureViewModel.class, CaptureViewModelFactory.create(), PhotoSaveViewModel.class, PhotoSaveViewModelFactory.create());
    }

    public SignatureListener mediaCaptureListenerImpl() {
        return new SignatureListener(getMapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public void onImageCapture(ImageCaptureActivity imageCaptureActivity) {
        injectImageCaptureActivity(imageCaptureActivity);
    }

    @Override
    public void onSignatureCapture(SignatureCaptureActivity signatureCaptureActivity) {
        injectSignatureCaptureActivity(signatureCaptureActivity);
    }
}
