// Stands for RxAndroid's AndroidSchedulers (io.reactivex.android.schedulers.AndroidSchedulers):
// a = mainThread.
package kt;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    private a_2() {
    }

    private static final jt.Scheduler MAIN_THREAD = new jt.Scheduler(AndroidSchedulers.mainThread());

    /** The main-thread scheduler. */
    public static jt.Scheduler a() {
        return MAIN_THREAD;
    }
}
