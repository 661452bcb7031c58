// Hidden name for AndroidX's ViewModelProvider; b_2 is ViewModelProvider.Factory.
package androidx.lifecycle;

public class c1_2 extends ViewModelProvider {

    public c1_2(ViewModelStore store, ViewModelProvider.Factory factory) {
        super(store, factory);
    }

    /** Hidden name for ViewModelProvider.Factory. */
    public interface b_2 extends ViewModelProvider.Factory {
    }
}
