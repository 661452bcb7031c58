/*
 * Selects one of three behaviours by kind. Kinds 0 and 1 forward the input to a Kotlin function
 * and cast the result to a SingleSource or a List. Any other kind handles a failed attempt and
 * either waits before a retry or gives up, updating the shared RetryState counter on every call.
 */
package app.checkout;

import functional.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function1;

public final class RetryMapper implements Function {
    public final int kind;
    public final Object source;

    public RetryMapper(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object apply(Object p0) {
        switch (this.kind) {
            case 0:
                return (io.reactivex.SingleSource) ((Function1) this.source).invoke(p0);
            case 1:
                return (List) ((Function1) this.source).invoke(p0);
            default:
                // Waits before the next attempt until the attempt limit is reached, then passes the error on.
                retry.RetryState st = (retry.RetryState) this.source;
                Throwable e = (Throwable) p0;
                // The failure is counted before the check. Example: starting from 0 attempts with
                // maxAttempts 3, the first two errors each yield a timer and the third yields an
                // error flowable.
                int i = st.attempts + 1;
                st.attempts = i;
                if (i >= st.maxAttempts) {
                    helpers.Checks.requireNonNull(e, "throwable is null");
                    return new flowables.ErrorFlowable<>(new helpers.Suppliers.Constant<>(e));
                }
                TimeUnit unit = TimeUnit.MILLISECONDS;
                rx.Scheduler scheduler = schedulers.Schedulers.DEFAULT;
                helpers.Checks.requireNonNull(unit, "unit is null");
                helpers.Checks.requireNonNull(scheduler, "scheduler is null");
                // A negative delay is clamped to zero, so the timer then fires immediately.
                return new flowables.TimerFlowable(Math.max(0L, st.delayMillis), unit, scheduler);
        }
    }
}
