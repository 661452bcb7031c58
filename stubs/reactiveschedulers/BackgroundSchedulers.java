// Stands for RxJava 2's io.reactivex.schedulers.Schedulers: io = Schedulers.io.
package reactiveschedulers;

public final class BackgroundSchedulers {
    public static final jt.Scheduler io = fu.a_2.c;

    private BackgroundSchedulers() {
    }
}
