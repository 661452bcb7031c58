// Stands for RxJava 2's io.reactivex.Scheduler; hands all work to a served RxJava 2 scheduler.
package jt;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class r_2 extends io.reactivex.Scheduler {
    public final io.reactivex.Scheduler delegate;

    public r_2(io.reactivex.Scheduler delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate is null");
        }
        this.delegate = delegate;
    }

    /** The same scheduler under this type; one that already is one is returned as it is. */
    public static Scheduler wrapSource(io.reactivex.Scheduler scheduler) {
        if (scheduler instanceof Scheduler) {
            return (Scheduler) scheduler;
        }
        return new Scheduler(scheduler);
    }

    @Override
    public Worker createWorker() {
        return delegate.createWorker();
    }

    @Override
    public long now(TimeUnit unit) {
        return delegate.now(unit);
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        return delegate.scheduleDirect(run);
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return delegate.scheduleDirect(run, delay, unit);
    }

    @Override
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        return delegate.schedulePeriodicallyDirect(run, initialDelay, period, unit);
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }
}
