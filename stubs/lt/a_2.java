// Stands for RxJava's CompositeDisposable (io.reactivex.disposables.CompositeDisposable):
// a = remove, b = add, d = clear.
package lt;

public class a_2 extends CompositeDisposable {

    public a_2() {
    }

    /** remove: takes d out and disposes it. */
    public boolean a(io.reactivex.disposables.Disposable d) {
        return remove(d);
    }

    public boolean b(io.reactivex.disposables.Disposable d) {
        return add(d);
    }

    public void d() {
        clear();
    }

    /** dispose */
    public void c() {
        dispose();
    }

    /** RxKotlin's {@code disposables += d}: adds d. */
    public void plusAssign(io.reactivex.disposables.Disposable d) {
        add(d);
    }
}
