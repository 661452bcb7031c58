// Stands for RxJava's Disposable (io.reactivex.disposables.Disposable).
package lt;

public interface b_2 extends io.reactivex.disposables.Disposable {
}
