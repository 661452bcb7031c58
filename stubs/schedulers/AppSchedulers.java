// Stands for RxJava 2's io.reactivex.schedulers.Schedulers with RxAndroid's main-thread scheduler: main = AndroidSchedulers.mainThread, io and background = Schedulers.io.
package schedulers;

public final class AppSchedulers {
    public static final jt.Scheduler background = fu.a_2.c;

    private AppSchedulers() {
    }

    public static jt.Scheduler main() {
        return kt.a_2.a();
    }

    public static jt.Scheduler io() {
        return fu.a_2.c;
    }
}
