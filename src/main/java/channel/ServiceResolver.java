package channel;

import app.db.provider.DatabaseHolder;
import it0.d_2;
import it0.g_2;
import app.transaction.QueryRepository;

public abstract class ServiceResolver implements d_2 {
    public static QueryRepository resolve(DatabaseHolder holder) {
        // Delegates to the static DatabaseProvider.provider with the given holder.
        return (QueryRepository) g_2.d(DatabaseProvider.provider.provideQueryRepository(holder));
    }
}
