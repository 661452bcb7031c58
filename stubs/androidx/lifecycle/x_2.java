// Hidden name for AndroidX's LiveData as its callers see it: d() is getValue(), e(owner, observer) is observe(owner, observer).
package androidx.lifecycle;

/**
 * Implemented by the hidden LiveData subclasses (a0_2, y_2), which extend the real
 * MutableLiveData / MediatorLiveData so they meet code that uses the real names.
 */
public interface x_2<T> {

    T d();

    void e(LifecycleOwner owner, Observer<? super T> observer);
}
