/*
 * Supplies the ZennoVioDao that DaoAccessors.Companion.watchlistDao builds from a DatabaseHolder,
 * failing with NullPointerException through Dagger's null check if that call yields null.
 */
package app.database2;

import app.db.provider.DatabaseHolder;
import app.order2.ZennoVioDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class QuoteServiceResolver implements Factory
{

     /**
      * Every call asks DaoAccessors again; nothing is cached here.
      */
     public static ZennoVioDao resolveService(DatabaseHolder databaseHolder)
     {
          return Preconditions.checkNotNullFromProvides(DaoAccessors.Companion.watchlistDao(databaseHolder));
     }

}
