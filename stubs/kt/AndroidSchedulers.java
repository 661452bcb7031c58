// Stands for RxAndroid's AndroidSchedulers (io.reactivex.android.schedulers.AndroidSchedulers).
package kt;

public final class AndroidSchedulers {
    private AndroidSchedulers() {
    }

    public static jt.Scheduler mainThread() {
        return a_2.a();
    }
}
