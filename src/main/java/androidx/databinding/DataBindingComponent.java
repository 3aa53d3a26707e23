package androidx.databinding;

/**
 * The app's binding adapters' holders, as the data binding compiler generates it: the app has
 * none.
 */
public interface DataBindingComponent {
}
