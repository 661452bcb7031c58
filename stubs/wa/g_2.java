// Play Services Tasks' Task (com.google.android.gms.tasks.Task) under its hidden name: c = addOnCompleteListener, i = getException, j = getResult, n = isSuccessful
package wa;

import android.app.Activity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

public abstract class g_2<TResult> extends Task<TResult> {
    public final Exception i() {
        return getException();
    }

    public final TResult j() {
        return getResult();
    }

    public final boolean n() {
        return isSuccessful();
    }

    /** addOnCompleteListener */
    public final Task<TResult> c(com.google.android.gms.tasks.OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    /** The task itself when it already is a g_2, else a g_2 that hands every call on to it. */
    public static <T> g_2<T> a(Task<T> task) {
        if (task instanceof g_2) {
            return (g_2<T>) task;
        }
        return new Of<T>(task);
    }

    private static final class Of<T> extends g_2<T> {
        private final Task<T> task;

        Of(Task<T> task) {
            this.task = task;
        }

        @Override
        public Task<T> addOnCompleteListener(com.google.android.gms.tasks.OnCompleteListener<T> listener) {
            task.addOnCompleteListener(listener);
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(OnFailureListener listener) {
            task.addOnFailureListener(listener);
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
            task.addOnFailureListener(activity, listener);
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
            task.addOnFailureListener(executor, listener);
            return this;
        }

        @Override
        public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            task.addOnSuccessListener(listener);
            return this;
        }

        @Override
        public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
            task.addOnSuccessListener(activity, listener);
            return this;
        }

        @Override
        public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
            task.addOnSuccessListener(executor, listener);
            return this;
        }

        @Override
        public Exception getException() {
            return task.getException();
        }

        @Override
        public T getResult() {
            return task.getResult();
        }

        @Override
        public <X extends Throwable> T getResult(Class<X> type) throws X {
            return task.getResult(type);
        }

        @Override
        public boolean isCanceled() {
            return task.isCanceled();
        }

        @Override
        public boolean isComplete() {
            return task.isComplete();
        }

        @Override
        public boolean isSuccessful() {
            return task.isSuccessful();
        }
    }
}
