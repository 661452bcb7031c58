// Stands for RxJava's ConsumerSingleObserver (io.reactivex.internal.observers.ConsumerSingleObserver).
package qt;

import io.reactivex.functions.Consumer;

public final class ErrorConsumerObserver<T> extends ConsumerSingleObserver<T> {

    public ErrorConsumerObserver(mt.e_2<? super T> onSuccess, mt.e_2<? super Throwable> onError) {
        super(onSuccess, onError);
    }

    /** For callbacks of the other consumer kinds the project uses (see {@link #consumer}). */
    public ErrorConsumerObserver(Object onSuccess, Object onError) {
        super(onSuccess, onError);
    }

    /**
     * Hands a callback on as an RxJava Consumer: an RxJava Consumer, a project ThrowingConsumer, a
     * java.util.function.Consumer or a Kotlin one-argument function.
     */
    @SuppressWarnings("unchecked")
    static <T> Consumer<T> consumer(final Object callback) {
        if (callback == null) {
            throw new NullPointerException("callback is null");
        }
        if (callback instanceof Consumer) {
            return (Consumer<T>) callback;
        }
        if (callback instanceof functional.ThrowingConsumer) {
            return t -> ((functional.ThrowingConsumer<T>) callback).accept(t);
        }
        if (callback instanceof java.util.function.Consumer) {
            return t -> ((java.util.function.Consumer<T>) callback).accept(t);
        }
        if (callback instanceof kotlin.jvm.functions.Function1) {
            return t -> ((kotlin.jvm.functions.Function1<T, ?>) callback).invoke(t);
        }
        throw new IllegalArgumentException("Not a consumer: " + callback.getClass().getName());
    }

    /** Hands a callback on as an RxJava Action: an RxJava Action, a Runnable or a Kotlin no-argument function. */
    static io.reactivex.functions.Action action(final Object callback) {
        if (callback == null) {
            throw new NullPointerException("callback is null");
        }
        if (callback instanceof io.reactivex.functions.Action) {
            return (io.reactivex.functions.Action) callback;
        }
        if (callback instanceof Runnable) {
            return ((Runnable) callback)::run;
        }
        if (callback instanceof kotlin.jvm.functions.Function0) {
            return () -> ((kotlin.jvm.functions.Function0<?>) callback).invoke();
        }
        throw new IllegalArgumentException("Not an action: " + callback.getClass().getName());
    }
}
