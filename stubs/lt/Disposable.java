// Stands for RxJava's Disposable (io.reactivex.disposables.Disposable); the same type as lt.b_2.
package lt;

public interface Disposable extends b_2 {
}
