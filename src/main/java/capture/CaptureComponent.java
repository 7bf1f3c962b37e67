/*
 * Wires view-model factories into the image and signature capture screens. Construction runs
 * initialize once, building a two-entry map from view-model classes to provider factories and
 * wrapping it in a CaptureRegistryFactory provider. onImageCapture hands the image screen a lazy
 * handle on that shared provider. onSignatureCapture builds a fresh SignatureListener from a new
 * map on every call. Instances come only from Builder.build, because the constructor is private.
 */
package capture;

import com.valdano.pv.core.ui.activity.ImageCaptureActivity;
import com.valdano.pv.core.ui.activity.SignatureCaptureActivity;

import java.util.Map;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import javax.inject.Provider;

import app.camera.CaptureRegistryFactory;
import app.camera.CaptureViewModel;
import app.camera.CaptureViewModelFactory;
import app.camera.PhotoSaveViewModel;
import app.camera.PhotoSaveViewModelFactory;
import app.camera.SignatureListener;
import app.permission.ImageCaptureBinder;
import app.permission.SignatureCaptureBinder;

public final class CaptureComponent implements MediaCaptureListener {
    private Provider mediaCaptureListenerImplProvider;
    private final CaptureComponent mediaCaptureComponentImpl = this;
    private Provider mediaCaptureViewModelFactoryImplProvider;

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
        // The map builder is sized for the two entries put here, and both keys are distinct
        // view-model classes.
        this.mediaCaptureViewModelFactoryImplProvider = MapProviderFactory.builder(2).put(CaptureViewModel.class, (Provider) CaptureViewModelFactory.create()).put(PhotoSaveViewModel.class, (Provider) PhotoSaveViewModelFactory.create()).build();
        this.mediaCaptureListenerImplProvider = CaptureRegistryFactory.create(this.mediaCaptureViewModelFactoryImplProvider);
    }

    private ImageCaptureActivity injectImageCaptureActivity(ImageCaptureActivity imageCaptureActivity) {
        // DoubleCheck.lazy defers calling the provider until the screen first asks for the
        // listener, then reuses that first result.
        ImageCaptureBinder.bindListener(imageCaptureActivity, DoubleCheck.lazy(this.mediaCaptureListenerImplProvider));
        return imageCaptureActivity;
    }

    private SignatureCaptureActivity injectSignatureCaptureActivity(SignatureCaptureActivity signatureCaptureActivity) {
        SignatureCaptureBinder.bindListener(signatureCaptureActivity, mediaCaptureListenerImpl());
        return signatureCaptureActivity;
    }

    private Map getMapOfClassOfAndProviderOfViewModel() {
        // Map.of gives an unmodifiable map and rejects duplicate or null keys, so the two classes
        // must stay distinct.
        return Map.of(CaptureViewModel.class, CaptureViewModelFactory.create(), PhotoSaveViewModel.class, PhotoSaveViewModelFactory.create());
    }

    /**
     * Builds a new SignatureListener with its own freshly created provider map on every call;
     * nothing is cached between calls.
     */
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
