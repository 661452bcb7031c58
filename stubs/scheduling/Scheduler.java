// Stands for RxJava 2's io.reactivex.Scheduler; the same as jt.Scheduler.
package scheduling;

public class Scheduler extends jt.Scheduler {
    public Scheduler(io.reactivex.Scheduler delegate) {
        super(delegate);
    }
}
