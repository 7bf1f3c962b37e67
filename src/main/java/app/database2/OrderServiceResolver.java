package app.database2;

import app.db.provider.DatabaseHolder;
import app.order2.OrdersIpoDao;

import it0.d_2;
import it0.g_2;

/**
 * Abstract with only a static method, so it is used without an instance.
 */
public abstract class OrderServiceResolver implements d_2
{

     /**
      * Every call asks DaoRegistry.holder again; nothing is cached here.
      */
     public static OrdersIpoDao resolveService(DatabaseHolder databaseHolder)
     {
          return g_2.d(DaoRegistry.holder.getOrdersIpoDao(databaseHolder));
     }

}
