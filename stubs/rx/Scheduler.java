// Stands for RxJava 2's io.reactivex.Scheduler (the name the retry mapper uses); jt.Scheduler is one kind of it.
package rx;

public class Scheduler extends reactive.Scheduler {
    public Scheduler(io.reactivex.Scheduler delegate) {
        super(delegate);
    }
}
