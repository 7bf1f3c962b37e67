/*
 * Gives a static way, from within this package, to build ViewModelFactoryHelper.FactoryComponent
 * from a set of class names and a component builder, since that constructor is package-private.
 */
package app.viewmodel;

import java.util.Set;

import builders.ViewModelComponentBuilder;
import dagger.internal.Factory;

public abstract class FactoryModule
implements Factory {

    public static ViewModelFactoryHelper.FactoryComponent createBuilder(Set set, ViewModelComponentBuilder viewModelComponentBuilder) {
        return new ViewModelFactoryHelper.FactoryComponent(set, viewModelComponentBuilder);
    }
}
