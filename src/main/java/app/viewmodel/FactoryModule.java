package app.viewmodel;

import java.util.Set;

import builders.ViewModelComponentBuilder;
import inject.LookupProvider;

public abstract class FactoryModule
implements LookupProvider {

    /**
     * Public way to build FactoryComponent, whose constructor is package-private.
     */
    public static ViewModelFactoryHelper.FactoryComponent createBuilder(Set set, ViewModelComponentBuilder viewModelComponentBuilder) {
        return new ViewModelFactoryHelper.FactoryComponent(set, viewModelComponentBuilder);
    }
}
