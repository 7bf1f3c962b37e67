/*
 * Supplies the BoltRequestHandler that the shared ProviderRegistry holder returns, throwing
 * NullPointerException through Dagger's check if that value is null.
 */
package app.providers;

import app.bolt.BoltRequestHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DataProviderResolver implements Factory
{

     public static BoltRequestHandler resolveDataProvider()
     {
          return Preconditions.checkNotNullFromProvides(ProviderRegistry.holder.getDataProvider());
     }

}
