/*
 * Stands in for a native crash component that may arrive later through a Deferred. The constructor
 * registers a callback that stores the component in an AtomicReference once it is available. Until
 * then the query methods answer with an empty file provider or false. prepareNativeSession does
 * not read that reference but queues its own callback on the Deferred, so a session opened before
 * the component exists is still passed on when it arrives.
 */
package crashlytics;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.NativeSessionFileProvider;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class CrashlyticsNativeBridge implements CrashlyticsNativeComponent {
    private static final NativeSessionFileProvider NO_OP_FILES = new NoOpNativeFiles();
    /**
     * Null until onNativeComponentAvailable runs; the atomic reference lets callers on other
     * threads see the component once it is set.
     */
    private final AtomicReference<CrashlyticsNativeComponent> nativeComponent = new AtomicReference<>(null);
    private final Deferred<CrashlyticsNativeComponent> nativeProvider;

    public CrashlyticsNativeBridge(Deferred<CrashlyticsNativeComponent> provider) {
        this.nativeProvider = provider;
        provider.whenAvailable(componentProvider -> onNativeComponentAvailable(componentProvider));
    }

    private void onNativeComponentAvailable(Provider<CrashlyticsNativeComponent> componentProvider) {
        Logger.getLogger().d("Crashlytics native component now available.");
        this.nativeComponent.set(componentProvider.get());
    }

    @Override
    public NativeSessionFileProvider getSessionFileProvider(String sessionId) {
        CrashlyticsNativeComponent component = this.nativeComponent.get();
        // Before the component is available, NO_OP_FILES is returned instead of null, so callers
        // get a provider whose files are all null.
        return component == null ? NO_OP_FILES : component.getSessionFileProvider(sessionId);
    }

    @Override
    public boolean hasCrashDataForCurrentSession() {
        CrashlyticsNativeComponent component = this.nativeComponent.get();
        // False while the component is missing, so no crash data is reported yet.
        return component != null && component.hasCrashDataForCurrentSession();
    }

    @Override
    public boolean hasCrashDataForSession(String sessionId) {
        CrashlyticsNativeComponent component = this.nativeComponent.get();
        return component != null && component.hasCrashDataForSession(sessionId);
    }

    @Override
    public void prepareNativeSession(String sessionId, String generator, long startedAt, StaticSessionData sessionData) {
        Logger.getLogger().d("Deferring native open session: " + sessionId);
        // The session arguments are captured in the callback and forwarded to the component's own
        // prepareNativeSession once it is available.
        this.nativeProvider.whenAvailable(componentProvider -> openSessionNative(sessionId, generator, startedAt, sessionData, componentProvider));
    }

    private static void openSessionNative(String sessionId, String generator, long startedAt, StaticSessionData sessionData, Provider<CrashlyticsNativeComponent> componentProvider) {
        componentProvider.get().prepareNativeSession(sessionId, generator, startedAt, sessionData);
    }

    /**
     * Answers each file request with null; it serves as the placeholder provider.
     */
    private static final class NoOpNativeFiles implements NativeSessionFileProvider {
        @Override
        public File getMinidumpFile() {
            return null;
        }

        @Override
        public File getBinaryImagesFile() {
            return null;
        }

        @Override
        public File getMetadataFile() {
            return null;
        }

        @Override
        public File getSessionFile() {
            return null;
        }

        @Override
        public File getAppFile() {
            return null;
        }

        @Override
        public File getDeviceFile() {
            return null;
        }

        private NoOpNativeFiles() {
        }
    }
}
