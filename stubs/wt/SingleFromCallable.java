// RxJava 2 SingleFromCallable (Single.fromCallable) under a hidden name
package wt;

import java.util.concurrent.Callable;

public final class SingleFromCallable<T> extends p_2<T> {
    public SingleFromCallable(Callable<? extends T> callable) {
        super(callable);
    }
}
