/*
 * Supplies the BoltSessionHandler from the shared ProviderRegistry holder, with Dagger's null
 * check throwing NullPointerException if none comes back.
 */
package app.providers;

import bolt.session.BoltSessionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SettingsProviderResolver implements Factory
{

     public static BoltSessionHandler resolveSettingsProvider()
     {
          return Preconditions.checkNotNullFromProvides(ProviderRegistry.holder.getSettingsProvider());
     }

}
