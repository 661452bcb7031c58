// Stands for RxJava 2's io.reactivex.disposables.Disposable (a held subscription).
package dt;

public interface c_2 extends io.reactivex.disposables.Disposable {
}
