/*
 * Supplies the OrdersIpoDao that DaoAccessors.Companion.holdingsDao builds from a DatabaseHolder,
 * passing it through Dagger's provides-method null check, which throws NullPointerException
 * instead of returning null.
 */
package app.database2;

import app.db.provider.DatabaseHolder;
import app.order2.OrdersIpoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class OrderServiceResolver implements Factory
{

     /**
      * Every call asks DaoAccessors again; nothing is cached here.
      */
     public static OrdersIpoDao resolveService(DatabaseHolder databaseHolder)
     {
          return Preconditions.checkNotNullFromProvides(DaoAccessors.Companion.holdingsDao(databaseHolder));
     }

}
