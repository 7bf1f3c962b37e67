package app.odin;

import android.content.Context;

import app.marketwatch.MarketWatchHolder;
import app.request2.RequestFactory;
import com.valdano.veldevia.search.OdinRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class OdinRepositoryFactory implements Factory {

    /**
     * Возвращает {@link OdinRepository} для данного
     * {@link OdinModule}, {@link RequestFactory}, {@link Context} и {@link MarketWatchHolder}
     */
    public static OdinRepository createRepository(OdinModule module, RequestFactory rf, Context context, MarketWatchHolder holder) {
        // The cast is unchecked at compile time; if the module returns a non-OdinRepository,
        // ClassCastException is thrown here.
        return Preconditions.checkNotNullFromProvides(module.createOdinRepository(rf, context, holder));
    }
}
