// RxJava 2 MaybeCallbackObserver (Maybe.subscribe(onSuccess, onError)) under its hidden name
package tt;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;

public final class b_2<T> implements MaybeObserver<T>, lt.Disposable {
    public final MaybeCallbackObserver<T> a;

    public b_2(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        this.a = new MaybeCallbackObserver<T>(onSuccess, onError, Functions.EMPTY_ACTION);
    }

    public b_2(functional.ThrowingConsumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        this((Consumer<T>) onSuccess::accept, onError);
    }

    @Override
    public void onSubscribe(Disposable d) {
        a.onSubscribe(d);
    }

    @Override
    public void onSuccess(T value) {
        a.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        a.onError(e);
    }

    @Override
    public void onComplete() {
        a.onComplete();
    }

    @Override
    public void dispose() {
        a.dispose();
    }

    @Override
    public boolean isDisposed() {
        return a.isDisposed();
    }
}
