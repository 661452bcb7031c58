// Stands for RxJava 2's io.reactivex.schedulers.Schedulers (the name used by the page slider); the same schedulers as fu.a_2.
package fu;

public final class Schedulers {
    public static final jt.Scheduler io = a_2.c;
    public static final jt.Scheduler computation = a_2.b;

    private Schedulers() {
    }

    public static jt.Scheduler io() {
        return io;
    }

    public static jt.Scheduler computation() {
        return computation;
    }
}
