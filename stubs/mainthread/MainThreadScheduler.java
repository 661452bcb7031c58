// Stands for RxAndroid's AndroidSchedulers (io.reactivex.android.schedulers.AndroidSchedulers): get = mainThread.
package mainthread;

public final class MainThreadScheduler {
    private MainThreadScheduler() {
    }

    public static jt.Scheduler get() {
        return kt.a_2.a();
    }
}
