// Stands for AndroidX WorkManager's androidx.work.PeriodicWorkRequest, with its Builder as a_2
// (b = the work spec, a() = build()).
package w5;

import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class s_2 {
    /** The request of the served WorkManager. */
    public final PeriodicWorkRequest request;

    s_2(PeriodicWorkRequest request) {
        this.request = request;
    }

    public static final class a_2 {
        public final Class<? extends ListenableWorker> workerClass;
        /** Interval (h) and flex (i) are read from here when the request is built. */
        public final f6.q_2 b;

        public a_2(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
            this.b = new f6.q_2(UUID.randomUUID().toString(), workerClass.getName());
        }

        /** build */
        public Object a() {
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(
                    workerClass, b.h, TimeUnit.MILLISECONDS, b.i, TimeUnit.MILLISECONDS).build();
            return new s_2(request);
        }
    }
}
