// Stands for RxJava 2's io.reactivex.Scheduler (the name the campaign screen uses); jt.Scheduler is one.
package reactive;

public class Scheduler extends jt.r_2 {
    public Scheduler(io.reactivex.Scheduler delegate) {
        super(delegate);
    }
}
