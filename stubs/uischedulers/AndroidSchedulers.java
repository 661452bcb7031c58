// Stands for RxAndroid's AndroidSchedulers (io.reactivex.android.schedulers.AndroidSchedulers).
package uischedulers;

public final class AndroidSchedulers {
    private AndroidSchedulers() {
    }

    public static jt.Scheduler mainThread() {
        return kt.a_2.a();
    }
}
