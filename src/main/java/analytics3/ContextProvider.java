/*
 * Exposes the Android Context held by AnalyticsComponentFactory as a provider. get and the static
 * provideContext both call getContext and throw NullPointerException if it yields null.
 */
package analytics3;

import android.content.Context;

public final class ContextProvider implements dagger.internal.Factory {

    private final AnalyticsComponentFactory component;

    public ContextProvider(AnalyticsComponentFactory component) {
        this.component = component;
    }

    public static ContextProvider create(
            AnalyticsComponentFactory component
    ) {
        return new ContextProvider(component);
    }

    public static Context provideContext (
            AnalyticsComponentFactory component
    ) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                component.getContext()
        );
    }

    @Override
    public Context get () {
        return provideContext(component);
    }
}
