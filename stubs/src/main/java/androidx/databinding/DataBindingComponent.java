// Stand-in for the data-binding runtime (androidx.databinding, not served): the component a
// binding is built with. The app's layouts use no binding adapters of their own, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
