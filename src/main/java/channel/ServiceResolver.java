package channel;

import app.db.provider.DatabaseHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.transaction.QueryRepository;

public abstract class ServiceResolver implements Factory {
    public static QueryRepository resolve(DatabaseHolder holder) {
        // Delegates to DatabaseProvider's static accessor with the given holder.
        return Preconditions.checkNotNullFromProvides(DatabaseProvider.DatabaseAccessor.getBridge(holder));
    }
}
