// Stands for RxJava's Functions (io.reactivex.internal.functions.Functions): the empty action and
// the on-error-missing consumer used by the image loads.
package ot;

public final class ImageLoadHooks {
    private ImageLoadHooks() {
    }

    public static final mt.a_2 emptyAction = a_2.c;

    public static final mt.e_2<Throwable> errorConsumer = a_2.e;
}
