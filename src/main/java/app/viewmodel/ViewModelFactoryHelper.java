/*
 * Builds the ViewModel factory for an activity. create reads a FactoryEntryPoint from the activity
 * and takes its FactoryComponent. That component wraps the given delegate in a
 * HiltViewModelFactory with its stored name set and component builder.
 */
package app.viewmodel;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

import dagger.hilt.internal.Preconditions;
import builders.ViewModelComponentBuilder;
import entrypoints.EntryPointLookup;

public abstract class ViewModelFactoryHelper {

    public static ViewModelProvider.Factory create(ComponentActivity componentActivity, ViewModelProvider.Factory delegate) {
        return ((FactoryEntryPoint)EntryPointLookup.get(componentActivity, FactoryEntryPoint.class)).getComponentBuilder().create(componentActivity, delegate);
    }

    public static interface FactoryEntryPoint {
        public FactoryComponent getComponentBuilder();
    }

    public static final class FactoryComponent {
        private final Set modules;
        private final ViewModelComponentBuilder builder;

        FactoryComponent(Set set, ViewModelComponentBuilder viewModelComponentBuilder) {
            this.modules = set;
            this.builder = viewModelComponentBuilder;
        }

        private ViewModelProvider.Factory wrapFactory(ViewModelProvider.Factory delegate) {
            // checkNotNull rejects a null delegate here, when the factory is wrapped, rather than
            // at the first create call that falls through to the delegate.
            return new HiltViewModelFactory(this.modules, (ViewModelProvider.Factory)Preconditions.checkNotNull(delegate), this.builder);
        }

        ViewModelProvider.Factory create(ComponentActivity componentActivity, ViewModelProvider.Factory delegate) {
            // The activity is not read; the result depends only on the delegate and the stored set
            // and builder.
            return this.wrapFactory(delegate);
        }
    }
}
