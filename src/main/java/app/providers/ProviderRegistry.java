/*
 * Exposes one shared RegistryHolder whose getters fetch a BoltRequestHandler from
 * PnlViewModel.Companion and a BoltSessionHandler from UnrealisedPLCalculator.Companion on each
 * call.
 */
package app.providers;

import app.bolt.BoltRequestHandler;
import app.bolt.PnlViewModel;
import bolt.session.BoltSessionHandler;
import bolt.session.UnrealisedPLCalculator;

public interface ProviderRegistry
{

     final class RegistryHolder
     {

          static final RegistryHolder INSTANCE = new RegistryHolder();

          private RegistryHolder()
          {
          }

          public final BoltRequestHandler getDataProvider()
          {
               return PnlViewModel.Companion.get();
          }

          public final BoltSessionHandler getSettingsProvider()
          {
               return UnrealisedPLCalculator.Companion.get();
          }

     }

     /**
      * An interface field is implicitly public static final, so every caller shares this holder.
      */
     RegistryHolder holder = RegistryHolder.INSTANCE;

}
