// Stands for RxAndroid's AndroidSchedulers (io.reactivex.android.schedulers.AndroidSchedulers): main = mainThread.
package uithread;

public final class Schedulers {
    private Schedulers() {
    }

    public static jt.Scheduler main() {
        return kt.a_2.a();
    }
}
