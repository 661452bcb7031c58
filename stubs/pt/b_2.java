// Stands for RxJava's FuseToObservable (io.reactivex.internal.fuseable.FuseToObservable): e = fuseToObservable.
package pt;

public interface b_2<T> {
    jt.g_2<T> e();
}
