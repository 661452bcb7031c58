// Stands for RxJava 2's io.reactivex.Scheduler (the name used by the page slider); same as jt.r_2.
package jt;

public class Scheduler extends reactive.Scheduler {
    public Scheduler(io.reactivex.Scheduler delegate) {
        super(delegate);
    }
}
