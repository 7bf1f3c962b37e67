package app.database2;

import app.db.provider.DatabaseHolder;
import app.order2.ZennoVioDao;

import it0.d_2;
import it0.g_2;

/**
 * Abstract with only a static method, so it is used without an instance.
 */
public abstract class QuoteServiceResolver implements d_2
{

     /**
      * Every call asks DaoRegistry.holder again; nothing is cached here.
      */
     public static ZennoVioDao resolveService(DatabaseHolder databaseHolder)
     {
          return g_2.d(DaoRegistry.holder.getZennoVioDao(databaseHolder));
     }

}
