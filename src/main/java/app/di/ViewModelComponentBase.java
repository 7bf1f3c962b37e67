package app.di;

import java.util.Collections;
import java.util.Map;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The per-view-model component type: HiltViewModelFactory reads the providers of the view models
 * it creates from it by class name. No view model here takes assisted arguments.
 */
abstract class ViewModelComponentBase implements ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
