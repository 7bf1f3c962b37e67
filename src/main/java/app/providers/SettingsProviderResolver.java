package app.providers;

import bolt.session.BoltSessionHandler;

import it0.d_2;
import it0.g_2;

/**
 * Abstract with only a static method, so it is used without an instance.
 */
public abstract class SettingsProviderResolver implements d_2
{

     /**
      * Goes through ProviderRegistry.holder on every call; nothing is cached here.
      */
     public static BoltSessionHandler resolveSettingsProvider()
     {
          return g_2.d(ProviderRegistry.holder.getSettingsProvider());
     }

}
