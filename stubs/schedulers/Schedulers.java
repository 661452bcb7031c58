// Stands for RxJava 2's io.reactivex.schedulers.Schedulers (the name used by the authorization presenter and the feeds); the same schedulers as fu.a_2.
package schedulers;

import static io.reactivex.schedulers.Schedulers.newThread;

public final class Schedulers {
    public static final jt.Scheduler io = fu.a_2.c;
    public static final jt.Scheduler IO = io;
    public static final jt.Scheduler COMPUTATION = fu.a_2.b;
    public static final jt.Scheduler NEW_THREAD = new jt.Scheduler(newThread());
    /** The computation scheduler, the default one for timers. */
    public static final rx.Scheduler DEFAULT = new rx.Scheduler(COMPUTATION);

    private Schedulers() {
    }
}
