// Stands for RxJava 2's SingleCreate (Single.create) as the page slider's loaders are wrapped: a
// single that runs the task on subscription and delivers what it emits.
package operators;

import emitters.EmitterSource;

import io.reactivex.SingleObserver;

import sources.TaskSource;

public final class SingleWrapper<T> extends reactive.Single<T> {
    public final TaskSource<T> source;

    public SingleWrapper(TaskSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new EmitterSource<T>(source).subscribe(observer);
    }
}
