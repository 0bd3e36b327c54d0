package android.databinding;

/**
 * What the data-binding compiler generates for an app: the app has no instance binding adapters,
 * so the component has no getters.
 */
public interface DataBindingComponent {
}
