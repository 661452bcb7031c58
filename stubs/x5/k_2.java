// Stands for AndroidX WorkManager's androidx.work.impl.WorkManagerImpl: a = getInstance(context),
// d = its task executor; hands on to the served WorkManager.
package x5;

import android.content.Context;

import androidx.work.WorkManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class k_2 implements g6.b_2.Target {
    private static k_2 instance;

    public final WorkManager workManager;
    /** Runs the work manager's tasks off the caller's thread, one at a time. */
    public final i6.b_2 d;

    private k_2(WorkManager workManager) {
        this.workManager = workManager;
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        this.d = executor::execute;
    }

    public static synchronized k_2 a(Context context) {
        if (instance == null) {
            instance = new k_2(WorkManager.getInstance(context.getApplicationContext()));
        }
        return instance;
    }

    @Override
    public void cancelUniqueWork(String name, boolean allowReschedule) {
        workManager.cancelUniqueWork(name);
    }
}
