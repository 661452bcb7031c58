// RxJava 2 ExecutorScheduler (Schedulers.from(Executor)) under a hidden package
package yt;

import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.Executor;

public final class ExecutorScheduler extends scheduling.Scheduler {
    public ExecutorScheduler(Executor executor) {
        super(Schedulers.from(executor));
    }
}
