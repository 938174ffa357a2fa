package android.databinding;

/**
 * Holds the binding adapters of a layout; this app's layouts use none, so it has no members.
 */
public interface DataBindingComponent {
}
