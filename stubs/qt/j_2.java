// Stands for RxJava's EmptyCompletableObserver (io.reactivex.internal.observers.EmptyCompletableObserver).
package qt;

import io.reactivex.CompletableObserver;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;


public final class j_2 extends OnceDisposable implements CompletableObserver {

    public j_2() {
    }

    @Override
    public void onComplete() {
        lazySet(nt.b_2.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        lazySet(nt.b_2.DISPOSED);
        RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
    }
}
