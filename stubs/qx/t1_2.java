// Stands for kotlinx.coroutines' job-state helpers (kotlinx.coroutines.JobSupportKt): a = unboxState.
// The states handed out here (a value, or qx.r_2 for a failure) are never boxed.
package qx;

public final class t1_2 {
    private t1_2() {
    }

    public static Object a(Object state) {
        return state;
    }
}
