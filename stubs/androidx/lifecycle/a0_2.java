// Hidden name for AndroidX's MutableLiveData: d() getValue, e(owner, observer) observe, k(value) postValue, l(value) setValue.
package androidx.lifecycle;

public class a0_2<T> extends MutableLiveData<T> implements x_2<T> {

    public a0_2() {
        super();
    }

    public a0_2(T value) {
        super(value);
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
