// Play Services Tasks' Continuation (com.google.android.gms.tasks.Continuation) under its hidden name: e is then
package wa;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public interface a_2<TResult, TContinuationResult> extends Continuation<TResult, TContinuationResult> {
    TContinuationResult e(g_2<TResult> task) throws Exception;

    @Override
    default TContinuationResult then(Task<TResult> task) throws Exception {
        return e(g_2.a(task));
    }
}
