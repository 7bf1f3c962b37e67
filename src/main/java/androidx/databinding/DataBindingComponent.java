package androidx.databinding;

/**
 * The component that a data-binding build generates for each app: it hands instance binding
 * adapters to the generated bindings. The app's bindings use static adapters only, so it has no
 * getters.
 */
public interface DataBindingComponent {
}
