// Stands for RxJava's Functions (io.reactivex.internal.functions.Functions): a = identity,
// c = empty action, d = empty consumer, e = the on-error-missing consumer.
package ot;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class a_2 {
    private a_2() {
    }

    public static final mt.i_2<Object, Object> a = new mt.i_2<Object, Object>() {
        @Override
        public Object apply(Object v) {
            return v;
        }

        @Override
        public String toString() {
            return "IdentityFunction";
        }
    };

    public static final mt.a_2 c = new mt.a_2() {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyAction";
        }
    };

    public static final mt.e_2<Object> d = new mt.e_2<Object>() {
        @Override
        public void accept(Object v) {
        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }
    };

    public static final m_2 e = new m_2();

    /** Reports an error that reached a subscriber without an error handler. */
    public static final class m_2 implements mt.e_2<Throwable> {
        @Override
        public void accept(Throwable error) {
            RxJavaPlugins.onError(new OnErrorNotImplementedException(error));
        }
    }

    /** Returns the same value, whatever the input (Functions.JustValue). */
    public static final class l_2<T, U> implements Callable<U>, mt.i_2<T, U> {
        final U value;

        public l_2(U value) {
            this.value = value;
        }

        @Override
        public U call() {
            return value;
        }

        @Override
        public U apply(T t) {
            return value;
        }
    }

    /** Calls a three-argument function with the entries of an array (Functions.Array3Func). */
    public static final class b_2<T1, T2, T3, R> implements mt.i_2<Object[], R> {
        final io.reactivex.functions.Function3<T1, T2, T3, R> f;

        public b_2(io.reactivex.functions.Function3<T1, T2, T3, R> f) {
            this.f = f;
        }

        @Override
        @SuppressWarnings("unchecked")
        public R apply(Object[] a) {
            if (a.length != 3) {
                throw new IllegalArgumentException("Array of size 3 expected but got " + a.length);
            }
            try {
                return f.apply((T1) a[0], (T2) a[1], (T3) a[2]);
            } catch (Exception ex) {
                throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(ex);
            }
        }
    }
}
