package androidx.databinding;

/**
 * Binding component the data-binding compiler generates for the app; the app's layouts declare
 * no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
