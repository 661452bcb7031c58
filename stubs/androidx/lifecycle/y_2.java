// Hidden name for AndroidX's MediatorLiveData: d() getValue, e(owner, observer) observe, k(value) postValue, l(value) setValue.
package androidx.lifecycle;

public class y_2<T> extends MediatorLiveData<T> implements x_2<T> {

    public y_2() {
        super();
    }

    @Override
    public T d() {
        return getValue();
    }

    @Override
    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public void k(T value) {
        postValue(value);
    }

    public void l(T value) {
        setValue(value);
    }
}
