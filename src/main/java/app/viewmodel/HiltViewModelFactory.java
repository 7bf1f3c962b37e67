/*
 * Routes ViewModel creation by class name: classes in the stored set are built through a
 * saved-state factory, and all others go to the delegate. For a listed class, a fresh
 * CloseableRegistry and the SavedStateHandle are bound into a component built from the
 * ViewModelComponentBuilder. A provider map from that component, keyed by class name, yields the
 * instance, and the registry's closeAll is attached to it. The static create methods take the set
 * and builder from an entry point looked up on the activity.
 */
package app.viewmodel;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;
import java.util.Set;

import builders.ViewModelComponentBuilder;
import entrypoints.EntryPointLookup;
import providers.InstanceProvider;

public final class HiltViewModelFactory
implements ViewModelProvider.Factory {
    /**
     * Matched against Class.getName(), so nested classes must appear in their binary form, such as
     * a.Outer$Inner.
     */
    private final Set classNames;
    private final ViewModelProvider.Factory delegate;
    private final AbstractSavedStateViewModelFactory savedStateFactory;

    public HiltViewModelFactory(Set set, ViewModelProvider.Factory delegate, final ViewModelComponentBuilder viewModelComponentBuilder) {
        this.classNames = set;
        this.delegate = delegate;
        this.savedStateFactory = new AbstractSavedStateViewModelFactory(){

            @Override
            protected ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
                // A new registry for each ViewModel, so each instance's closeables are kept and
                // closed apart from the others.
                final CloseableRegistry closeableRegistry = new CloseableRegistry();
                // A component is built on every call with this handle and registry, and the
                // factory map is read from that component.
                FactoryMap factoryMap = (FactoryMap)EntryPointLookup.get(viewModelComponentBuilder.withSavedStateHandle(handle).withRepository(closeableRegistry).build(), FactoryMap.class);
                InstanceProvider provider = (InstanceProvider)factoryMap.getFactories().get(modelClass.getName());
                // A null provider means the name was in the set but has no entry in the map; that
                // case throws IllegalStateException below.
                if (provider != null) {
                    ViewModel viewModel = (ViewModel)provider.get();
                    // addCloseable makes the ViewModel run closeAll when it is cleared, tying the
                    // registry's lifetime to it.
                    viewModel.addCloseable(closeableRegistry::closeAll);
                    return viewModel;
                }
                StringBuilder message = new StringBuilder();
                message.append("Expected the @HiltViewModel-annotated class '");
                message.append(modelClass.getName());
                message.append("' to be available in the multi-binding of @HiltViewModelMap but none was found.");
                throw new IllegalStateException(message.toString());
            }
        };
    }

    public static ViewModelProvider.Factory create(Activity activity, ViewModelProvider.Factory delegate) {
        HiltEntryPoint entryPoint = (HiltEntryPoint)EntryPointLookup.get(activity, HiltEntryPoint.class);
        return new HiltViewModelFactory(entryPoint.getClassNames(), delegate, entryPoint.getFactoryComponent());
    }

    public static ViewModelProvider.Factory createWithBundle(Activity activity, SavedStateRegistryOwner owner, Bundle bundle, ViewModelProvider.Factory delegate) {
        // owner and bundle are not read; the result is the same as create(activity, delegate).
        return HiltViewModelFactory.create(activity, delegate);
    }

    @Override
    public ViewModel create(Class modelClass) {
        // Example: with a set holding only a.A, create(A.class) goes to the saved-state factory
        // and create(B.class) goes to the delegate.
        if (this.classNames.contains(modelClass.getName())) {
            return this.savedStateFactory.create(modelClass);
        }
        return this.delegate.create(modelClass);
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras creationExtras) {
        if (this.classNames.contains(modelClass.getName())) {
            // Same routing as the one-argument form, passing the creation extras on to whichever
            // factory is chosen.
            return this.savedStateFactory.create(modelClass, creationExtras);
        }
        return this.delegate.create(modelClass, creationExtras);
    }

    interface HiltEntryPoint {
        public Set getClassNames();

        public ViewModelComponentBuilder getFactoryComponent();
    }

    public static interface FactoryMap {
        public Map getFactories();
    }
}
