/*
 * Builder contract that takes a lifecycle owner and a repository, then produces a
 * ViewModelComponent; each setter returns the builder so calls can chain.
 */
package builders;

import androidx.lifecycle.e0_2;

import components.ViewModelComponent;
import repository.Repository;

public interface ViewModelComponentBuilder {
    ViewModelComponentBuilder withLifecycleOwner(e0_2 lifecycleOwner);

    ViewModelComponentBuilder withRepository(Repository repository);

    ViewModelComponent build();
}
