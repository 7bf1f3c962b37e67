package app.odin;

import android.content.Context;

import app.marketwatch.MarketWatchHolder;
import app.request2.RequestFactory;
import com.valdano.veldevia.search.OdinRepository;

import it0.d_2;
import it0.g_2;

public abstract class OdinRepositoryFactory implements d_2 {

    /**
     * Возвращает {@link OdinRepository} для данного
     * {@link OdinModule}, {@link RequestFactory}, {@link Context} и {@link MarketWatchHolder}
     */
    public static OdinRepository createRepository(OdinModule module, RequestFactory rf, Context context, MarketWatchHolder holder) {
        // The cast is unchecked at compile time; if the module returns a non-OdinRepository,
        // ClassCastException is thrown here.
        return (OdinRepository) g_2.d(module.createOdinRepository(rf, context, holder));
    }
}
