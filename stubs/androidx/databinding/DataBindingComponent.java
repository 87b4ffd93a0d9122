/* Stand-in for the data-binding runtime's component interface (not served): no adapters here. */
package androidx.databinding;

public interface DataBindingComponent {
}
