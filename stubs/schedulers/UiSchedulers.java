// Stands for RxAndroid's AndroidSchedulers (io.reactivex.android.schedulers.AndroidSchedulers): main = mainThread.
package schedulers;

public final class UiSchedulers {
    private UiSchedulers() {
    }

    public static jt.Scheduler main() {
        return kt.a_2.a();
    }
}
