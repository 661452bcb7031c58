// Stands for RxJava's Functions (io.reactivex.internal.functions.Functions), as ot.ImageLoadHooks:
// the empty action and the on-error-missing consumer.
package hooks;

public final class ImageLoadHooks {
    private ImageLoadHooks() {
    }

    public static final mt.a_2 emptyAction = ot.ImageLoadHooks.emptyAction;

    public static final mt.e_2<Throwable> errorConsumer = ot.ImageLoadHooks.errorConsumer;
}
