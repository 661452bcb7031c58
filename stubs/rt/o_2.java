// RxJava 2 CompletablePeek (Completable.doOnSubscribe/doOnError/doOnComplete/...) under its hidden name
package rt;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletablePeek;

public final class o_2 extends jt.b_2 {
    public final CompletableSource a;
    public final Consumer<? super Disposable> b;
    public final Consumer<? super Throwable> c;
    public final Action d;
    public final Action e;
    public final Action f;
    public final Action g;

    public o_2(CompletableSource source, Consumer<? super Disposable> onSubscribe, Consumer<? super Throwable> onError,
               Action onComplete, Action onTerminate, Action onAfterTerminate, Action onDispose) {
        this.a = source;
        this.b = onSubscribe;
        this.c = onError;
        this.d = onComplete;
        this.e = onTerminate;
        this.f = onAfterTerminate;
        this.g = onDispose;
    }

    /** The short form: onSubscribe, onError, onComplete and onTerminate; nothing after termination or on dispose. */
    public o_2(CompletableSource source, Consumer<? super Disposable> onSubscribe, Consumer<? super Throwable> onError,
               Action onComplete, Action onTerminate) {
        this(source, onSubscribe, onError, onComplete, onTerminate, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        new CompletablePeek(a, b, c, d, e, f, g).subscribe(observer);
    }
}
