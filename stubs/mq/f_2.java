// Stands for RxKotlin's disposable extensions (io.reactivex.rxkotlin.DisposableKt): a = plusAssign.
package mq;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;

public final class f_2 {
    private f_2() {
    }

    /** Adds the Disposable to the container. */
    public static void a(DisposableContainer container, Disposable disposable) {
        container.add(disposable);
    }
}
