// Stands for RxJava 2's io.reactivex.schedulers.Schedulers as the downloader uses it: work = io(), delivery = computation().
package schedulers;

public final class WorkerPools {
    public static final jt.Scheduler work = fu.a_2.c;
    public static final jt.Scheduler delivery = fu.a_2.b;

    private WorkerPools() {
    }
}
