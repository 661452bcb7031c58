// Play Services Tasks' TaskCompletionSource (com.google.android.gms.tasks.TaskCompletionSource) under its hidden name: c = setException, d = setResult
package wa;

import com.google.android.gms.tasks.TaskCompletionSource;

public class h_2<TResult> extends TaskCompletionSource<TResult> {
    public final void c(Exception e) {
        setException(e);
    }

    public final void d(TResult result) {
        setResult(result);
    }
}
