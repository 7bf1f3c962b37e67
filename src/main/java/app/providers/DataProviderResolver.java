package app.providers;

import app.bolt.BoltRequestHandler;

import it0.d_2;
import it0.g_2;

/**
 * Abstract with only a static method, so it is used without an instance.
 */
public abstract class DataProviderResolver implements d_2
{

     /**
      * Goes through ProviderRegistry.holder on every call; nothing is cached here.
      */
     public static BoltRequestHandler resolveDataProvider()
     {
          return g_2.d(ProviderRegistry.holder.getDataProvider());
     }

}
