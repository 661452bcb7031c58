// Stands for AndroidX WorkManager's androidx.work.impl.WorkContinuationImpl (a = enqueue()) for
// unique periodic work; hands on to the served WorkManager.
package x5;

import androidx.work.ExistingPeriodicWorkPolicy;

import java.util.List;

public final class g_2 {
    public final k_2 workManager;
    public final String name;
    public final w5.g_2 policy;
    public final List<w5.s_2> requests;

    public g_2(k_2 workManager, String name, w5.g_2 policy, List<w5.s_2> requests) {
        this.workManager = workManager;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }

    /** enqueue */
    public void a() {
        ExistingPeriodicWorkPolicy existing = policy == w5.g_2.KEEP
                ? ExistingPeriodicWorkPolicy.KEEP
                : ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE;
        for (w5.s_2 request : requests) {
            workManager.workManager.enqueueUniquePeriodicWork(name, existing, request.request);
        }
    }
}
