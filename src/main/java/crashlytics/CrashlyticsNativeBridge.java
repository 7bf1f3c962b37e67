package crashlytics;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import crashlytics.a_2;
import crashlytics.f_2;
import crashlytics.g_2;
import oc.d0_2;

/**
 * Forwards to the native component once it has been stored. Until then, lookups return no-op files
 * or false.
 */
public final class CrashlyticsNativeBridge implements a_2 {
    private static final g_2 NO_OP_FILES = new NoOpNativeFiles();
    /**
     * An AtomicReference, so a component stored from the provider callback is seen by callers on
     * other threads.
     */
    private final AtomicReference<a_2> nativeComponent = new AtomicReference<>(null);
    private final fd.a_2 nativeProvider;

    public CrashlyticsNativeBridge(fd.a_2 provider) {
        this.nativeProvider = provider;
        provider.a(componentProvider -> onNativeComponentAvailable(componentProvider));
    }

    private void onNativeComponentAvailable(fd.b_2 componentProvider) {
        f_2.f().b("Crashlytics native component now available.");
        this.nativeComponent.set((a_2) componentProvider.get());
    }

    @Override
    public g_2 a(String sessionId) {
        // The component is read once into a local, so the null check and the call use the same
        // instance.
        a_2 component = (a_2) this.nativeComponent.get();
        return component == null ? NO_OP_FILES : component.a(sessionId);
    }

    @Override
    public boolean b() {
        a_2 component = (a_2) this.nativeComponent.get();
        return component != null && component.b();
    }

    @Override
    public boolean c(String sessionId) {
        a_2 component = (a_2) this.nativeComponent.get();
        return component != null && component.c(sessionId);
    }

    @Override
    public void d(String sessionId, String generator, long startedAt, d0_2 sessionData) {
        f_2.f().i("Deferring native open session: " + sessionId);
        this.nativeProvider.a(componentProvider -> openSessionNative(sessionId, generator, startedAt, sessionData, componentProvider));
    }

    private static void openSessionNative(String sessionId, String generator, long startedAt, d0_2 sessionData, fd.b_2 componentProvider) {
        ((a_2) componentProvider.get()).d(sessionId, generator, startedAt, sessionData);
    }

    /**
     * Every file accessor returns null, so callers must handle a null File before a component
     * exists.
     */
    private static final class NoOpNativeFiles implements g_2 {
        @Override
        public File a() {
            return null;
        }

        @Override
        public File b() {
            return null;
        }

        @Override
        public File c() {
            return null;
        }

        @Override
        public File d() {
            return null;
        }

        @Override
        public File e() {
            return null;
        }

        @Override
        public File f() {
            return null;
        }

        private NoOpNativeFiles() {
        }
    }
}
