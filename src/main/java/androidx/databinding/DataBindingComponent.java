package androidx.databinding;

/**
 * The app's binding component. The app declares no instance binding adapters, so it has no
 * members; bindings and the mapper only pass it through.
 */
public interface DataBindingComponent {
}
