// Stands for RxJava's ConsumerSingleObserver (io.reactivex.internal.observers.ConsumerSingleObserver).
package qt;

public final class g_2<T> extends ConsumerSingleObserver<T> {

    public g_2(mt.e_2<? super T> onSuccess, mt.e_2<? super Throwable> onError) {
        super(onSuccess, onError);
    }

    public g_2(io.reactivex.functions.Consumer<? super T> onSuccess, mt.e_2<? super Throwable> onError) {
        super(onSuccess, onError);
    }

    public g_2(io.reactivex.functions.Consumer<? super T> onSuccess, io.reactivex.functions.Consumer<? super Throwable> onError) {
        super(onSuccess, onError);
    }

    public g_2(kotlin.jvm.functions.Function1<? super T, ?> onSuccess, kotlin.jvm.functions.Function1<? super Throwable, ?> onError) {
        super(onSuccess, onError);
    }
}
