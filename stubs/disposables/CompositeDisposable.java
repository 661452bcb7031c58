// Stands for RxJava 2's CompositeDisposable (io.reactivex.disposables.CompositeDisposable), the same container as lt.CompositeDisposable.
package disposables;

public class CompositeDisposable extends lt.CompositeDisposable {
    public CompositeDisposable() {
        super();
    }
}
