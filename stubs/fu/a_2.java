// Stands for RxJava 2's io.reactivex.schedulers.Schedulers: b = computation(), c = io().
package fu;

public final class a_2 {
    public static final jt.Scheduler b = new jt.Scheduler(io.reactivex.schedulers.Schedulers.computation());
    public static final jt.Scheduler c = new jt.Scheduler(io.reactivex.schedulers.Schedulers.io());

    private a_2() {
    }
}
