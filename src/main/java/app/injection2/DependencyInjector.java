package app.injection2;

import app.config4.TransactionSettings;
import app.transaction.QueryRepository;
import dagger.MembersInjector;

/**
 * Entry for dependency-injection
 */
public abstract class DependencyInjector implements MembersInjector {
    /**
     * Provider for Transaction Database
     *
     * @param holder Implemented service
     * @param settings Transaction Settings class
     */
    public static void setPrimary(TransactionDaoHolder holder,
                                  TransactionSettings settings) {
        // The settings object is stored in the holder's field named database.
        holder.database = settings;
    }

    /**
     * Provider for Database Query Repository
     *
     * @param holder Implemented service
     * @param repository Query Repository Interface
     */
    public static void setSecondary(TransactionDaoHolder holder,
                                    QueryRepository repository) {
        // The repository is stored in the holder's transactionDao field and replaces any earlier
        // value.
        holder.transactionDao = repository;
    }
}
